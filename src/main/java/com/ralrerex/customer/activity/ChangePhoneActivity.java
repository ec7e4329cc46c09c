/*
 * Entry point for changing the phone number. initData shows the stored phone, the button opens
 * NewPhoneActivity, and onEventComing closes this screen when the change event arrives.
 */
package com.ralrerex.customer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrerex.customer.R;
import com.ralrerex.customer.utils.Constants;
import com.ralrerex.customer.utils.UserUtil;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.MessageEvent;
import com.feim.common.utils.ActivityRouter;

/**
 * Shows the current phone and opens NewPhoneActivity. This screen stays in the back stack until
 * event ACTION_PHONE_CHANGE arrives.
 */
public class ChangePhoneActivity extends BaseActivity {

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    /**
     * Returning true is what lets onEventComing receive events at all.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle bundle) {

    }

    @Override
    protected void initData() {
        // The phone is read once here, so a change made elsewhere does not update this text.
        tv_phone.setText("您当前的手机号为 " + UserUtil.getInstance().getUserBean().getPhone());
    }

    @OnClick({R.id.tv_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                ActivityRouter.startActivity(this, NewPhoneActivity.class);
                break;
        }
    }


    @Override
    protected void onEventComing(MessageEvent event) {
        // Code ACTION_PHONE_CHANGE closes this screen. All other codes are ignored.
        if (event.getCode() == Constants.ACTION_PHONE_CHANGE) {
            finish();
        }
    }
}
