/*
 * Screen where a customer enters a new phone number. On tv_ok the number is trimmed and validated,
 * then sent to CHECK_PHONE_REGISTER as a customer number. Only an unregistered number moves on to
 * VerifyCodeActivity with the phone, purpose "2" and action 4. A registered one only shows a
 * toast. The screen stays open until an ACTION_PHONE_CHANGE event closes it.
 */
package com.ralrerex.customer.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.RegisterBean;
import com.ralrerex.customer.utils.Constants;
import com.ralrerex.customer.utils.HttpConst;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.MessageEvent;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.PhoneUtil;
import com.feim.common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class NewPhoneActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_phone)
    EditText et_phone;

    @Override
    protected boolean useEventBus() {
        // Turning the event bus on is what makes onEventComing receive events for this screen.
        return true;
    }

    /**
     * Any MessageEvent with code ACTION_PHONE_CHANGE finishes this screen, which lets another
     * screen close it.
     */
    @Override
    protected void onEventComing(MessageEvent event) {
        if(event.getCode()==Constants.ACTION_PHONE_CHANGE){
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_phone;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState, @Nullable Bundle extras) {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_ok})
    @Override
    public void onClick(View view){
        // The id check keeps any other view routed here from triggering a submit.
        if(view.getId()==R.id.tv_ok){
            submit();
        }
    }

    /**
     * 提交数据
     */
    private void submit() {
        // Trimming means input of only spaces counts as empty and gets the first toast.
        final String phone = et_phone.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtil.show("请输入手机号");
            return;
        }
        // The format rule lives in PhoneUtil. Only numbers it accepts reach the server.
        if(!PhoneUtil.isPhone(phone)){
            ToastUtil.show("手机号格式不正确");
            return;
        }

        Map<String, String> map = new HashMap<>();
        // usertype is fixed to "customer", so the check covers the customer user type only.
        map.put("usertype","customer");
        map.put("phone", phone);
        OkUtil.post(HttpConst.CHECK_PHONE_REGISTER, map, new JsonCallback<ResponseBean<RegisterBean>>() {
            @Override
            public void onSuccess(ResponseBean<RegisterBean> bean) {
                // Only is_registered == 0 continues. Any other value is treated as already
                // registered.
                if(bean.getData().getIs_registered() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phone);
                    // VerifyCodeActivity reads these extras by these exact keys. Renaming a key
                    // here breaks that screen's lookup.
                    bundle.putString("purpose", "2");
                    bundle.putInt("action", 4);
                    ActivityRouter.startActivity(mContext, VerifyCodeActivity.class, bundle);
                }else{
                    ToastUtil.show("手机号已被注册");
                }
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }
}
