/*
 * Signs in with the phone passed in from LoginActivity plus a typed password, posting both with
 * the device id and user type "customer" to HttpConst.SJMM_LOGIN. On success it stores the
 * returned user through UserUtil with both the full and the PhoneUtil.phoneEncrypt form of the
 * number, then closes. Two links open VerifyCodeActivity instead: forgot password (purpose "2",
 * action 3) and code login (purpose "2", action 1, the same values LoginActivity uses for SMS
 * login). It also closes on event code ACTION_LOGIN.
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
import com.ralrerex.customer.bean.UserBean;
import com.ralrerex.customer.utils.Constants;
import com.ralrerex.customer.utils.HttpConst;
import com.ralrerex.customer.utils.Installation;
import com.ralrerex.customer.utils.UserUtil;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.MessageEvent;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.ClickUtils;
import com.feim.common.utils.PhoneUtil;
import com.feim.common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginPswActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Comes only from the "phone" extra; the typed password is the only input on this screen.
     */
    String phone;
    String verify_code;
    @BindView(R.id.et_password)
    EditText et_password;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_psd;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        // Dereferences extras directly, so this screen must be started with a bundle;
        // LoginActivity always puts "phone" in it.
        phone=extras.getString("phone");
        verify_code=extras.getString("verify_code");
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_ok,R.id.tv_forget,R.id.tv_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                if (ClickUtils.isFastClick()) {
                    login();
                }
                break;
            case R.id.tv_forget:
                // Action 3 is used only here; the phone carries over so the code screen need not
                // ask for it again.
                Bundle b1 = new Bundle();
                b1.putString("phone", phone);
                b1.putString("purpose", "2");
                b1.putInt("action", 3);
                ActivityRouter.startActivity(this, VerifyCodeActivity.class, b1);
                break;
            case R.id.tv_code:
                Bundle b2 = new Bundle();
                b2.putString("phone", phone);
                b2.putString("purpose", "2");
                b2.putInt("action", 1);
                ActivityRouter.startActivity(this, VerifyCodeActivity.class, b2);
                break;
        }

    }

    /**
     * 手机号+密码登录，成功后保存用户信息并关闭界面
     */
    private void login() {
        String password = et_password.getText().toString().trim();
        // Only emptiness is checked locally; the server judges the password itself.
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show("请输入密码");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("device_code", Installation.id(mContext));
        params.put("usertype", "customer");
        params.put("phone", phone);
        params.put("password", password);

        OkUtil.post(HttpConst.SJMM_LOGIN, params, new JsonCallback<ResponseBean<UserBean>>() {
            @Override
            public void onSuccess(ResponseBean<UserBean> response) {
                ToastUtil.show("成功");
               // The full number goes to realPhone and the phoneEncrypt form goes to phone, so
               // both are on the bean before it is stored.
               response.getData().setRealPhone(phone);
                response.getData().setPhone(PhoneUtil.phoneEncrypt(phone));
                // The user is stored before finish, so whatever screen resumes next can already
                // read it from UserUtil.
                UserUtil.getInstance().setUserBean(response.data);
                finish();

            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    @Override
    protected boolean useEventBus() {
        // Must return true for onEventComing to receive the ACTION_LOGIN close signal.
        return true;
    }

    @Override
    protected void onEventComing(MessageEvent event) {
        // Code ACTION_LOGIN closes this screen, the same as in LoginActivity.
        if (event.getCode()== Constants.ACTION_LOGIN){
            finish();
        }
    }
}
