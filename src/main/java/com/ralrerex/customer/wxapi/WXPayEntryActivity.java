package com.ralrerex.customer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralrerex.customer.R;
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

/**
 * The WeChat SDK delivers payment results to this activity by its package and class name.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_result);

        // No app id is passed; handleIntent dispatches the result to onReq or onResp.
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with a reused instance before handling the new result.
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
            if (payResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                // In the SDK's codes 0 is success and -2 is user cancel; success shows no toast
                // and only posts MessageEvent 3005.
                if (payResp.errCode == 0) {
                    EventBus.getDefault().post(new MessageEvent<>(3005));
                } else if (payResp.errCode == -2) {
                    ToastUtil.show("取消支付");
                } else {
                    ToastUtil.show("支付失败，错误信息：" + payResp.errStr + "（" + payResp.errCode + "）");
                }
                finish();
            }
        } else {
            ToastUtil.show("成功");
            finish();
        }
    }
}
