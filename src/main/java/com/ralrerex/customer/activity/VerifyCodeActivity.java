/*
 * Runs the SMS code step shared by login, registration, password reset and phone binding, choosing
 * the flow by the action extra. A code is requested as soon as the screen opens and again from the
 * resend button. Each success starts a 60-second countdown that keeps resend disabled. The next
 * button checks that a code was typed, then logs in, hands phone and code to SetPasswordActivity,
 * or submits the new phone. The screen closes on its own success paths, and also when an event bus
 * message reports a login, phone change or password change.
 */
package com.ralrerex.customer.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

/**
 * SMS code step. action 1 logs in with the code, 2 (register) and 3 (reset password) go on to
 * SetPasswordActivity, 4 binds the new phone.
 */
public class VerifyCodeActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_phone;
    EditText et_code;
    TextView tv_send;
    TextView tv_next;

    String phone;
    /**
     * Sent with every code request; it defaults to "2" when the extra is absent.
     */
    String purpose;
    /**
     * It is 0 when the extra is missing. No branch in next matches 0, so the next button then does
     * nothing after the empty-code check.
     */
    int action;
    CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_code;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        phone = extras.getString("phone");
        // ChangePasswordActivity passes no phone: the logged-in user's own number is used.
        if (TextUtils.isEmpty(phone) && UserUtil.getInstance().isLogin()) {
            phone = UserUtil.getInstance().getUserBean().getRealPhone();
        }
        purpose = extras.getString("purpose", "2");
        action = extras.getInt("action");
        tv_phone = findViewById(R.id.tv_phone);
        et_code = findViewById(R.id.et_code);
        tv_send = findViewById(R.id.tv_send);
        tv_next = findViewById(R.id.tv_next);
        // The number is masked for display only; the requests use the full phone.
        tv_phone.setText("验证码已发送至 " + PhoneUtil.phoneEncrypt(phone));
        tv_next.setText(action == 1 ? "登录" : "下一步");
        tv_send.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        sendCode();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send) {
            sendCode();
        } else if (v.getId() == R.id.tv_next && ClickUtils.isFastClick()) {
            next();
        }
    }

    private void sendCode() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("purpose", purpose);
        params.put("usertype", "customer");
        // A logged-in user, for example one changing password or phone, uses the logged-in
        // endpoint; everyone else uses the public one.
        String url = UserUtil.getInstance().isLogin() ? HttpConst.SEND_YZM_LOGINED : HttpConst.SEND_YZM;
        OkUtil.post(url, params, new JsonCallback<ResponseBean<Object>>() {
            @Override
            public void onSuccess(ResponseBean<Object> bean) {
                ToastUtil.show("验证码已发送");
                // The countdown starts only after the server accepts the request, so a failed
                // request leaves resend enabled.
                startTimer();
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    private void startTimer() {
        // Resend stays disabled for the whole countdown, so no second code can be requested early.
        tv_send.setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds by integer division: with 45300 ms left it reads 45s后重新发送.
                tv_send.setText(millisUntilFinished / 1000 + "s后重新发送");
            }

            @Override
            public void onFinish() {
                tv_send.setEnabled(true);
                tv_send.setText("重新发送");
            }
        }.start();
    }

    private void next() {
        String code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入验证码");
            return;
        }
        // Each action has its own path; the server checks the phone and code, this method does
        // not.
        if (action == 1) {
            login(code);
        } else if (action == 2 || action == 3) {
            Bundle bundle = new Bundle();
            bundle.putString("phone", phone);
            bundle.putString("verify_code", code);
            bundle.putInt("action", action);
            // This screen stays open behind SetPasswordActivity, and onEventComing closes it when
            // a matching event arrives.
            ActivityRouter.startActivity(mContext, SetPasswordActivity.class, bundle);
        } else if (action == 4) {
            phoneSubmit(code);
        }
    }

    private void login(String code) {
        Map<String, String> params = new HashMap<>();
        // Installation.id is sent alongside the phone and code.
        params.put("device_code", Installation.id(mContext));
        params.put("usertype", "customer");
        params.put("phone", phone);
        params.put("verify_code", code);
        OkUtil.post(HttpConst.SJYZM_LOGIN, params, new JsonCallback<ResponseBean<UserBean>>() {
            @Override
            public void onSuccess(ResponseBean<UserBean> bean) {
                ToastUtil.show("成功");
                // Keeps the full number as realPhone and the masked one as phone before the user
                // is stored.
                bean.getData().setRealPhone(phone);
                bean.getData().setPhone(PhoneUtil.phoneEncrypt(phone));
                UserUtil.getInstance().setUserBean(bean.data);
                finish();
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    private void phoneSubmit(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verify_code", code);
        OkUtil.post(HttpConst.PHONE_SUBMIT, params, new JsonCallback<ResponseBean<UserBean>>() {
            @Override
            public void onSuccess(ResponseBean<UserBean> bean) {
                ToastUtil.show("成功");
                UserUtil.getInstance().setRealPhone(phone);
                // Without a nickname the showname is the masked phone, so the side menu follows the change.
                UserUtil.getInstance().setShowname(bean.getData().getShowname());
                // Posts ACTION_PHONE_CHANGE, which closes ChangePhone/NewPhone and this screen.
                UserUtil.getInstance().setPhone(PhoneUtil.phoneEncrypt(phone));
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
        // Turns on delivery to onEventComing below.
        return true;
    }

    @Override
    protected void onEventComing(MessageEvent event) {
        // ACTION_LOGIN login, ACTION_PHONE_CHANGE phone changed, ACTION_PSWD_CHANGE password reset
        // while logged in.
        if (event.getCode() == Constants.ACTION_LOGIN || event.getCode() == Constants.ACTION_PHONE_CHANGE || event.getCode() == Constants.ACTION_PSWD_CHANGE) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Stops the pending ticks so they do not touch the views of a destroyed screen.
            timer.cancel();
        }
        super.onDestroy();
    }
}
