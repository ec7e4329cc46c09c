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
import com.feim.common.utils.ClickUtils;
import com.feim.common.utils.PhoneUtil;
import com.feim.common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects a password and posts it with the phone number and verification code from the intent
 * extras, either to register (action 2) or to reset a forgotten password (action 3). When the
 * phone extra is missing and a user is logged in, that user's real phone is used. On success the
 * server's user becomes the logged-in user, except for a reset while already logged in, which
 * instead posts a password-change event; the screen then finishes. Any other action value makes
 * the confirm button do nothing.
 */
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_password)
    EditText et_password;

    String phone;
    String verify_code;
    /**
     * Overwritten in initView; getInt yields 0 when the extra is missing, which matches neither
     * branch in okClick.
     */
    int action=0;

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        // extras is used directly, so the activity needs it non-null.
        phone=extras.getString("phone");
        //如果未传递手机号 则取当前登录用户手机号
        if(UserUtil.getInstance().isLogin()&& TextUtils.isEmpty(phone)){
            phone=UserUtil.getInstance().getUserBean().getRealPhone();
        }
        // A missing extra leaves verify_code null, and it goes into the request map as is.
        verify_code=extras.getString("verify_code");
        action=extras.getInt("action");

    }

    @OnClick({R.id.tv_ok})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // okClick runs only when isFastClick returns true.
                if(ClickUtils.isFastClick()) {
                    okClick();
                }
                break;
        }
    }

    private void okClick(){
        if(action==2){
            //注册
            register();
        }else if(action==3){
            //忘记密码
            setPassword();

        }

    }


    private void setPassword() {
        String password = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show("请输入密码");
            return;
        }
        // Only the reset path checks the format with PhoneUtil.isPassword; register checks only
        // for empty input.
        if(!PhoneUtil.isPassword(password)) {
            ToastUtil.show("密码格式不正确");
            return;
        }
        Map<String, String> p = new HashMap<>();
        // The same five fields as register are sent; only the endpoint differs.
        p.put("device_code", Installation.id(mContext));
        p.put("usertype", "customer");
        p.put("phone",phone);
        p.put("verify_code",verify_code);
        p.put("password",password);
        OkUtil.post(HttpConst.FORGET_PASSWORD, p, new JsonCallback<ResponseBean<UserBean>>() {

            @Override
            public void onSuccess(final ResponseBean<UserBean> data) {
                // A logged-in user stays as stored, and event ACTION_PSWD_CHANGE is posted.
                // Otherwise the response becomes the logged-in user.
                if(UserUtil.getInstance().isLogin()){
                    ToastUtil.show("成功");
                    postEvent(new MessageEvent<>(Constants.ACTION_PSWD_CHANGE));
                }else{
                    ToastUtil.show("成功");
                    // The stored user keeps the plain phone as realPhone and a phoneEncrypt
                    // version as phone.
                    data.getData().setRealPhone(phone);
                    data.getData().setPhone(PhoneUtil.phoneEncrypt(phone));
                    UserUtil.getInstance().setUserBean(data.data);
                }
                finish();
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }

        });
    }



    /**
     * Posts to REGISTER and, on success, stores the returned user with the plain and encrypted
     * phone as the logged-out reset path does, then finishes.
     */
    private void register() {



        String password = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show("请输入密码");
            return;
        }


        Map<String, String> p = new HashMap<>();
        p.put("device_code", Installation.id(mContext));
        p.put("usertype", "customer");
        p.put("phone",phone);
        p.put("verify_code",verify_code);
        p.put("password",password);
        OkUtil.post(HttpConst.REGISTER, p, new JsonCallback<ResponseBean<UserBean>>() {

            @Override
            public void onSuccess(final ResponseBean<UserBean> data) {
                ToastUtil.show("成功");
                data.getData().setRealPhone(phone);
                data.getData().setPhone(PhoneUtil.phoneEncrypt(phone));
                UserUtil.getInstance().setUserBean(data.data);
                finish();
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }

        });

    }

}
