/*
 * Changes the user's password. submit trims both entries, checks that they are not empty, and
 * checks the new password's format, then posts old and new together. On success it shows a toast
 * and closes the screen. The forget link opens VerifyCodeActivity with purpose and action extras
 * instead.
 */
package com.ralrerex.customer.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrerex.customer.R;
import com.ralrerex.customer.utils.HttpConst;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.ClickUtils;
import com.feim.common.utils.PhoneUtil;
import com.feim.common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.et_password)
    EditText et_password;

    @BindView(R.id.et_new_password)
    EditText et_new_password;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle bundle) {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_ok, R.id.tv_forget})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // submit runs only when ClickUtils.isFastClick() returns true.
                if (ClickUtils.isFastClick()) {
                    submit();
                }
                break;
            case R.id.tv_forget:
                // purpose is put as the string "2" and action as the int 3; these bundle types are
                // what the receiving screen has to read.
                Bundle bundle = new Bundle();
                bundle.putString("purpose", "2");
                bundle.putInt("action", 3);
                ActivityRouter.startActivity(this, VerifyCodeActivity.class, bundle);
                break;
        }
    }


    /**
     * Checks stop at the first failure: old password non-empty, new password non-empty, new
     * password passes PhoneUtil.isPassword. The old one gets no format check, and trimmed values
     * are what get sent.
     */
    private void submit() {
        //验证
        String oldPassword = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtil.show("请输入旧密码");
            return;
        }

        String newPassword = et_new_password.getText().toString().trim();
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.show("请输入新密码");
            return;
        }

        if (!PhoneUtil.isPassword(newPassword)) {
            ToastUtil.show("新密码格式不正确");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("oldpassword", oldPassword);
        params.put("newpassword", newPassword);

        // A raw ResponseBean is used because the reply body is ignored; only the success callback
        // matters.
        OkUtil.post(HttpConst.CHANGE_PASSWORD, params, new JsonCallback<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean response) {
                ToastUtil.show("成功");
                finish();
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }
}
