/*
 * Collects a phone number, checks it is non-empty and phone-shaped, and posts it with the device
 * id and the fixed user type "customer" to HttpConst.DECIDE_LOGIN. The reply picks the next
 * screen, and the phone always travels on in the "phone" extra. A "sjyzmLogin" reply opens
 * VerifyCodeActivity with purpose "2" and action 1, and "sjmmLogin" opens LoginPswActivity. The
 * error message "手机号未注册" opens VerifyCodeActivity for sign-up with purpose "1" and action 2. The
 * field is prefilled from stored preferences when the screen loads.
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
import com.ralrerex.customer.bean.LoginType;
import com.ralrerex.customer.utils.Constants;
import com.ralrerex.customer.utils.HttpConst;
import com.ralrerex.customer.utils.Installation;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.MessageEvent;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.MyException;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.ClickUtils;
import com.feim.common.utils.PhoneUtil;
import com.feim.common.utils.SpUtil;
import com.feim.common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry screen that asks the server how this phone number should sign in, then opens the code
 * screen or the password screen. It closes itself on event code ACTION_LOGIN.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned by LoginActivity_ViewBinding and set back to null by its unbind, so it is only
     * usable while the binding is live.
     */
    @BindView(R.id.et_phone)
    EditText et_phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {

    }

    @Override
    protected void initData() {
        // Prefills the number saved under Constants.KEY_PHONE; nothing in this class writes that
        // key.
        et_phone.setText(SpUtil.getInstance().getStringValue(Constants.KEY_PHONE));
    }

    @OnClick({R.id.tv_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // login runs only when ClickUtils.isFastClick returns true; this is on top of the
                // debouncing listener installed by the binding.
                if (ClickUtils.isFastClick()){
                    login();
                }
                break;
        }
    }

    /**
     * 通用接口判断用户所处状态：
     * 1.未注册：跳转验证码界面进行注册
     * 2.已注册：按返回结果进入验证码登录或密码登录
     */
    private void login() {
        // Trimming first means a number typed with spaces around it passes PhoneUtil.isPhone and
        // is sent without them.
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (!PhoneUtil.isPhone(phone)) {
            ToastUtil.show("手机号格式不正确");
            return;
        }
        // The same three-field shape (device_code, usertype, phone) is used by LoginPswActivity,
        // which adds the password.
        Map<String, String> params = new HashMap<>();
        params.put("device_code", Installation.id(mContext));
        params.put("usertype", "customer");
        params.put("phone", phone);

        OkUtil.post(HttpConst.DECIDE_LOGIN, params, new JsonCallback<ResponseBean<LoginType>>() {
            @Override
            public void onSuccess(ResponseBean<LoginType> response) {
                Bundle b = new Bundle();
                b.putString("phone", phone);
                // Only the two exact values below start a screen; any other login value leaves the
                // user on this screen with no message.
                if (response.data.getLogin().equals("sjyzmLogin")) {//短信登录
                    //跳转到获取验证码界面
                    b.putString("purpose", "2");
                    b.putInt("action", 1);
                    ActivityRouter.startActivity(mContext, VerifyCodeActivity.class, b);
                } else if (response.data.getLogin().equals("sjmmLogin")) {//密码登录
                    ActivityRouter.startActivity(mContext, LoginPswActivity.class, b);
                }
            }

            @Override
            protected void onError(Exception e) {
                // A MyException carries the server's error body. Its msg decides between the
                // sign-up path and a plain toast, while any other exception goes to the default
                // JsonCallback handling.
                if (e instanceof MyException) {
                    ResponseBean errorBean = ((MyException) e).getErrorBean();
                    if (errorBean.msg.equals("手机号未注册")){
                        //跳转到注册界面
                        Bundle b = new Bundle();
                        b.putString("phone", phone);
                        b.putString("purpose", "1");
                        b.putInt("action", 2);
                        ActivityRouter.startActivity(mContext, VerifyCodeActivity.class, b);
                    }else {
                        ToastUtil.show(errorBean.msg);
                    }
                } else {
                    super.onError(e);
                }
            }

            // Hands this activity's context to JsonCallback through its showLoadingDialog hook.
            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    @Override
    protected boolean useEventBus() {
        // Must return true for onEventComing to be called at all.
        return true;
    }

    @Override
    protected void onEventComing(MessageEvent event) {
        // Code ACTION_LOGIN closes this screen; LoginPswActivity reacts to the same code.
        if (event.getCode() == Constants.ACTION_LOGIN) {
            finish();
        }
    }
}
