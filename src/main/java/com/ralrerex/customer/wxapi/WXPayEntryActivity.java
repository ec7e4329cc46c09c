/*
 * Receives WeChat Open SDK callbacks after a payment and turns the result into app feedback.
 * onCreate and onNewIntent both pass the delivering intent to IWXAPI.handleIntent, which calls
 * onReq or onResp on this activity. For a WeChat pay response, success posts an EventBus
 * MessageEvent for ACTION_PAY_SUCCESS, while cancel and failure show toasts; in all three cases
 * the activity then finishes. Any non-pay response shows a toast and finishes.
 */
package com.ralrerex.customer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralrerex.customer.R;
import com.ralrerex.customer.utils.Constants;
import com.feim.common.bean.MessageEvent;
import com.feim.common.utils.LogUtil;
import com.feim.common.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_result);

        // Created with a null app id; here it is used only to parse callback intents.
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest callback intent instead of the
        // one that started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtil.d("onReq, errCode = ");
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof PayResp) {
            PayResp payResp = (PayResp) resp;
            LogUtil.e("onPayFinish, errCode = " + payResp.errCode);
            // Only this pay type is handled; a PayResp of any other type shows no toast and does
            // not finish the activity.
            if (payResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                // Success shows no toast and only posts MessageEvent ACTION_PAY_SUCCESS.
                if (payResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    EventBus.getDefault().post(new MessageEvent<>(Constants.ACTION_PAY_SUCCESS));
                } else if (payResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    ToastUtil.show("取消支付");
                } else {
                    // Shows the SDK's errStr followed by the numeric code in full-width
                    // parentheses, so a code of -1 ends with （-1）.
                    ToastUtil.show("支付失败，错误信息：" + payResp.errStr + "（" + payResp.errCode + "）");
                }
                finish();
            }
        } else {
            // Any response that is not a PayResp is reported as success and closes the activity.
            ToastUtil.show("成功");
            finish();
        }
    }
}
