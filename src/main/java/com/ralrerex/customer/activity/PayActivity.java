/*
 * Runs one of three payment flows, chosen in initView from the launch extras: an order, a recharge
 * or a coupon purchase. getData loads the price, the allowed pay types and the pay modes for that
 * flow, and setUI builds one radio row per pay type. The pay button sends the chosen type through
 * submitOrderPay. Wallet payments finish on the server, WeChat payments are handed to the WeChat
 * SDK, and Alipay payments run on a worker thread whose result comes back through mHandler. Wallet
 * success, Alipay success and a server reply that the item is already paid all post
 * ACTION_PAY_SUCCESS, and onEventComing answers that event by finishing the screen. After the
 * first load, onResume reloads the data so that the balance and prices are fresh again.
 */
package com.ralrerex.customer.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.AliPayResp;
import com.ralrerex.customer.bean.PayBean;
import com.ralrerex.customer.bean.PayModeBean;
import com.ralrerex.customer.bean.PayResp;
import com.ralrerex.customer.bean.PayResult;
import com.ralrerex.customer.bean.PayString;
import com.ralrerex.customer.bean.WalletBean;
import com.ralrerex.customer.bean.WeChatPay;
import com.ralrerex.customer.utils.Constants;
import com.ralrerex.customer.utils.HttpConst;
import com.ralrerex.customer.utils.UserUtil;
import com.ralrerex.customer.utils.WeChatUtils;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.MessageEvent;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.MyException;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.ClickUtils;
import com.feim.common.utils.JsonUtil;
import com.feim.common.utils.LogUtil;
import com.feim.common.utils.ToastUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 支付发起
 */
public class PayActivity extends BaseActivity {

    @BindView(R.id.ll_pay_type)
    LinearLayout ll_pay_type;

    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;

    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.rg_pay)
    RadioGroup rg_pay;

    @BindView(R.id.tv_pay)
    TextView tv_pay;

    /**
     * Each row is inflated on first use in setUI. A non-null row has already been added to rg_pay,
     * which keeps reloads from adding it twice.
     */
    View wechatItem;
    View walletItem;
    View aliItem;

    /**
     * Found only inside the wallet row. It stays null when the server offers no balancepay, and
     * getData then skips the wallet balance request.
     */
    TextView tv_account;

    /**
     * Payment screen for three flows, held in payFlowType: "1" order, "2" recharge, "3" coupon
     * purchase. pay_no holds the matching number.
     */
    String totalPrice;
    /**
     * Kept as the server's text. The displayed copy in tv_price is what checkChange parses.
     */
    String price;
    /**
     * Starts as "0" so checkChange can parse a number before the wallet balance reply arrives.
     */
    String balance = "0";
    /**
     * 0 means no mode was passed in. setUI turns 0 into 1 when several modes exist, or into the
     * only mode's id when there is just one. A value of 3 sends the pay button down the
     * certification check in onClick instead of pay().
     */
    int payModeId = 0;
    /**
     * The last radio id reported by the group listener. checkChange compares it with rb_wallet.
     */
    int checkedID = 0;
    String okString ="确认支付";
    String payFlowType = "1";
    String pay_no = "";
    /**
     * Written only by checkChange on the wallet branch. pay() reads it to choose between paying
     * and opening RechargeActivity.
     */
    boolean canWalletPay = false;

    String prepayId = "";
    /**
     * Passed unchanged to the pay-info request and to the order-submit request. For orders, an
     * empty value selects the longer success message.
     */
    String is_paylater = "";

    List<PayBean> payBeanList;
    List<PayModeBean> payModeBeanList;
    /**
     * Rebuilt from payModeBeanList each time the pay-type selector opens.
     */
    String[] payModeStrs;

    String successStr = "成功";

    /**
     * Tags the Alipay worker thread's message so that mHandler can recognise it.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        // The first non-empty extra wins, checked in the order orderno, rechargeno, couponbuy. For
        // example, if both orderno and rechargeno are set, the order flow is used.
        String orderno = extras.getString("orderno", "");
        String rechargeno = extras.getString("rechargeno", "");
        String couponno = extras.getString("couponbuy", "");
        is_paylater = extras.getString("is_paylater", "");
        payModeId = extras.getInt("payModeId", 0);

        if (!TextUtils.isEmpty(orderno)){
            payFlowType = "1";
            pay_no = orderno;
            if (TextUtils.isEmpty(is_paylater)){
                successStr = "支付成功，待司机接单";
            }else {
                successStr = "支付成功";
            }
        }else if (!TextUtils.isEmpty(rechargeno)){
            payFlowType = "2";
            pay_no = rechargeno;
            successStr = "充值成功";
        }else if (!TextUtils.isEmpty(couponno)){
            payFlowType = "3";
            pay_no = couponno;
            successStr = "购买成功";
        } else {
            // finish() does not return from this method, so the listener below is still attached.
            ToastUtil.show("不支持的支付操作");
            finish();
        }
        // Each selection change records the id and recomputes the pay button label, which matters
        // for the wallet affordability check.
        rg_pay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                checkedID = checkedId;
                checkChange();
            }
        });
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void onTitleListener(View view, int action, String extra) {
        // Every title-bar action leads to the same leave confirmation as the back key.
        showConfirm();
    }

    @OnClick({R.id.tv_pay, R.id.ll_pay_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                // The body runs only when ClickUtils.isFastClick returns true.
                if (ClickUtils.isFastClick()) {
                    // With mode 3, the payment is submitted as pay type 1 when auth_status is
                    // anything but 1. When auth_status is 1, a dialog is shown whose confirm
                    // button opens CertificationActivity with that status.
                    if (payModeId == 3){
                        if (UserUtil.getInstance().getUserBean().getAuth_status() != 1){
                            submitOrderPay(1);
                        }else {
                            new XPopup.Builder(mContext).asConfirm("", "实名后方可选择到付", "取消", "去实名", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("auth_status", UserUtil.getInstance().getUserBean().getAuth_status());
                                    ActivityRouter.startActivity(mContext, CertificationActivity.class, bundle);
                                }
                            }, null, false).show();
                        }
                    }else {
                        pay();
                    }
                }
                break;
            case R.id.ll_pay_type:
                // Lists every pay mode title in server order, so a position picked from the popup
                // indexes payModeBeanList directly.
                payModeStrs = new String[payModeBeanList.size()];
                for (int i = 0; i < payModeStrs.length; i++) {
                    payModeStrs[i] = payModeBeanList.get(i).getTitle();
                }
                new XPopup.Builder(mContext).atView(ll_pay_type).asAttachList(payModeStrs, null, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        payModeId = payModeBeanList.get(position).getId();
                        // The price shown switches to the chosen mode's money. checkChange then
                        // runs after this, because it reads tv_price to test the wallet balance.
                        tv_price.setText(payModeBeanList.get(position).getMoney());
                        tv_pay_type.setText(text);
                        checkChange();
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    /**
     * Compares the balance with the displayed price only when the wallet radio is checked. For
     * example, a balance of "20.5" against "30" gives "去充值", and against "18" gives the confirm
     * text. Text that is not a number makes Double.parseDouble throw NumberFormatException.
     */
    private void checkChange(){
        if (checkedID == R.id.rb_wallet){
            boolean canPay = Double.parseDouble(balance) >= Double.parseDouble(tv_price.getText().toString());
            canWalletPay = canPay;
            if (canPay){
                tv_pay.setText(okString);
            }else {
                tv_pay.setText("去充值");
            }
        }else {
            tv_pay.setText(okString);
        }
    }

    private void pay(){
        // Maps the checked radio to a pay type: WeChat is 2 and needs the app installed, Alipay is
        // 3, and the wallet is 1 when it can cover the price or otherwise opens RechargeActivity.
        // If no radio is checked, nothing happens.
        if (rg_pay.getCheckedRadioButtonId() == R.id.rb_wechat) {
            if (WeChatUtils.isWeChatAppInstalled(mContext)){
                submitOrderPay(2);
            }else {
                ToastUtil.show("您未安装微信");
            }
        } else if (rg_pay.getCheckedRadioButtonId() == R.id.rb_alipay) {
            submitOrderPay(3);
        } else if (rg_pay.getCheckedRadioButtonId() == R.id.rb_wallet) {
            if (canWalletPay){
                submitOrderPay(1);
            }else {
                ActivityRouter.startActivity(mContext, RechargeActivity.class);
            }
        }
    }

    /**
     * @param payType 支付方式1=零钱支付;2=微信支付;3=支付宝支付
     */
    private void submitOrderPay(int payType) {
        Map<String, String> params = new HashMap<>();
        // Orders and recharges use lower-case keys with different paths. Coupon purchases use
        // camel-case keys with ORDERPAY. Any other flow value leaves only paymode and is_paylater
        // for ORDER_PAY_SUBMIT.
        String action = HttpConst.ORDER_PAY_SUBMIT;
        if ("1".equals(payFlowType)) {
            params.put("orderno", pay_no);
            params.put("paytype", String.valueOf(payType));
        } else if ("2".equals(payFlowType)) {
            action = HttpConst.RECHARGE_PAY_SUBMIT;
            params.put("orderno", pay_no);
            params.put("paytype", String.valueOf(payType));
        } else if ("3".equals(payFlowType)) {
            action = HttpConst.ORDERPAY;
            params.put("orderNo", pay_no);
            params.put("payType", String.valueOf(payType));
        }
        // payModeId is sent only when the server listed pay modes; otherwise paymode is empty.
        params.put("paymode", payModeBeanList != null && payModeBeanList.size() > 0 ? String.valueOf(payModeId) : "");
        params.put("is_paylater", is_paylater);

        OkUtil.post(action, params, new JsonCallback<ResponseBean<PayString>>() {
            @Override
            public void onSuccess(ResponseBean<PayString> bean) {
                // WeChat and Alipay return a payload for their SDKs. Wallet payment finishes on the
                // server, so event ACTION_PAY_SUCCESS is posted here, and that event closes this
                // screen.
                if (payType == 2) {
                    wechatPay(JsonUtil.toBean(bean.getData().getWxpayOrderString(), WeChatPay.class));
                } else if (payType == 3) {
                    aliPay(bean.getData().getAlipayOrderString());
                } else if (payType == 1){
                    ToastUtil.show(successStr);
                    postEvent(new MessageEvent<>(Constants.ACTION_PAY_SUCCESS));
                }else {
                    ToastUtil.show(bean.getMsg());
                }
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    private void wechatPay(WeChatPay weChatPay){
        // Copies the server-signed fields into the SDK request. The numeric timestamp is converted
        // to text because PayReq holds it as a String.
        PayReq payReq = new PayReq();
        payReq.appId = weChatPay.getAppid();
        payReq.partnerId = weChatPay.getPartnerid();
        payReq.prepayId = weChatPay.getPrepayid();
        payReq.nonceStr = weChatPay.getNoncestr();
        payReq.timeStamp = String.valueOf(weChatPay.getTimestamp());
        payReq.packageValue = weChatPay.getPackageX();
        payReq.sign = weChatPay.getSign();
        payReq.extData = "";
        IWXAPI api = WXAPIFactory.createWXAPI(this, weChatPay.getAppid());
        // The request goes to the WeChat app. This class handles no WeChat result, so the screen
        // stays open until an event or the user closes it.
        api.sendReq(payReq);
        prepayId = weChatPay.getPrepayid();
    }

    private void aliPay(String orderInfo){
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map
        // travels back to the main thread through mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask needs an Activity, which works here only because mContext is this
                // screen.
                PayTask alipay = new PayTask((Activity) PayActivity.this.mContext);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built with no Looper argument while the activity is being constructed, so it handles
     * messages on the thread that created it, where showing toasts and posting events can run.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The raw result map from payV2 is wrapped so its status and result fields can
                    // be read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // "9000" counts as success and closes the screen through event
                    // ACTION_PAY_SUCCESS. "6001" is reported as a cancel. Any other status is shown
                    // with its code and logged.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        AliPayResp payResp = JsonUtil.toBean(payResult.getResult(), AliPayResp.class);
                        postEvent(new MessageEvent<>(Constants.ACTION_PAY_SUCCESS));
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtil.show("取消支付");
                        } else {
                            ToastUtil.show("支付失败，错误码：" + resultStatus);
                            LogUtil.e(payResult.toString());
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void getData() {
        // The flow sets the request. An order is a POST to PAY_INFO with orderno and is_paylater.
        // A recharge is a GET with the number in the path and no parameters. A coupon is a POST to
        // ORDERPAYINFO with orderNo.
        String action = "";
        String method = "GET";
        Map<String, String> params = new HashMap<>();
        if ("1".equals(payFlowType)){
            method = "POST";
            action = HttpConst.PAY_INFO;
            params.put("orderno", pay_no);
            params.put("is_paylater", is_paylater);
        }else if ("2".equals(payFlowType)){
            method = "GET";
            action = "/api/customer/rechargePayInfo/" + pay_no;
        }else if ("3".equals(payFlowType)){
            method = "POST";
            action = HttpConst.ORDERPAYINFO;
            params.put("orderNo", pay_no);
        }else {
            ToastUtil.show("未知支付方式");
            return;
        }

        OkUtil.request(action, method, params, new JsonCallback<ResponseBean<PayResp>>() {
            @Override
            public void onSuccess(ResponseBean<PayResp> bean) {
                setUI(bean.getData());
                // tv_account exists only after setUI has added a wallet row, so the balance is
                // fetched only when the server offers wallet payment.
                if (tv_account != null) {
                    OkUtil.get(HttpConst.WALLET_INFO, null, new JsonCallback<ResponseBean<WalletBean>>() {
                        @Override
                        public void onSuccess(ResponseBean<WalletBean> bean) {
                            // The balance arrives after setUI, so the wallet check is run again
                            // with the real value.
                            balance = bean.getData().getWallet_balance();
                            tv_account.setText("剩余¥" + balance);
                            checkChange();
                        }
                    });
                }
            }

            @Override
            protected void onError(Exception e) {
                // A server status of "2" means the item is already paid, and it is treated as a
                // success. Status "342" is dropped silently. Every other failure goes to the
                // default error handling.
                if (e instanceof MyException) {
                    ResponseBean errorBean = ((MyException) e).getErrorBean();
                    if ("2".equals(errorBean.status)){//已支付
                        postEvent(new MessageEvent<>(Constants.ACTION_PAY_SUCCESS));
                        ToastUtil.show(successStr);
                    }else if ("342".equals(errorBean.status)){//忽略

                    }else {
                        super.onError(e);
                    }
                } else {
                    super.onError(e);
                }
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    private void setUI(PayResp payResp) {
        // Orders and coupons read the total from the nested order object. Recharges read the
        // top-level total. Any other flow leaves price as it was.
        if ("1".equals(payFlowType)){
            price = totalPrice = payResp.getOrder().getTotal();
        }else if ("2".equals(payFlowType)){
            price = payResp.getTotal();
        }else if ("3".equals(payFlowType)){
            price = totalPrice = payResp.getOrder().getTotal();
        }
        // With mode 2, the price shown comes from the matching pay mode further down, and only on
        // the first load, when payModeBeanList is still null.
        if (payModeId != 2){
            tv_price.setText(price);
        }
        payBeanList = payResp.getPaytype();
        // Each alias in server order maps to a row: wechat, alipay or balancepay. Unknown aliases
        // are skipped. A row is checked only when its pay type comes first in the server's list.
        for (int i = 0; i < payBeanList.size(); i++) {
            PayBean bean = payBeanList.get(i);
            String name = bean.getAlias();
            int type = -1;
            switch (name) {
                case "wechat":
                    type = 0;
                    break;
                case "alipay":
                    type = 1;
                    break;
                case "balancepay":
                    type = 2;
                    break;
                default:
                    break;
            }
            switch (type) {
                case 0: {
                    if (wechatItem == null) {
                        wechatItem = LayoutInflater.from(mContext).inflate(R.layout.item_wechat_pay, null);
                        wechatItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                rg_pay.check(R.id.rb_wechat);
                            }
                        });
                        rg_pay.addView(wechatItem, LinearLayout.LayoutParams.MATCH_PARENT, AutoSizeUtils.dp2px(mContext, 44));
                        if (i == 0) {
                            rg_pay.check(R.id.rb_wechat);
                        }
                    }
                    break;
                }
                case 1:
                    if (aliItem == null) {
                        aliItem = LayoutInflater.from(mContext).inflate(R.layout.item_ali_pay, null);
                        aliItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                rg_pay.check(R.id.rb_alipay);
                            }
                        });
                        rg_pay.addView(aliItem, LinearLayout.LayoutParams.MATCH_PARENT, AutoSizeUtils.dp2px(mContext, 44));
                        if (i == 0) {
                            rg_pay.check(R.id.rb_alipay);
                        }
                    }
                    break;
                case 2:
                    if (walletItem == null) {
                        walletItem = LayoutInflater.from(mContext).inflate(R.layout.item_wallet_pay, null);

                        // tv_account is looked up before the enabled test, so the balance is
                        // fetched even for a disabled wallet.
                        tv_account = walletItem.findViewById(R.id.tv_account);
                        // A disabled wallet shows its notice, greys its label and hides its radio,
                        // and it gets no click listener. It is added at 64dp instead of 44dp, and
                        // the user cannot select it.
                        if (!bean.isEnabled()){
                            TextView enabledtext = walletItem.findViewById(R.id.enabledtext);
                            TextView yuezhifu = walletItem.findViewById(R.id.yuezhifu);
                            enabledtext.setVisibility(View.VISIBLE);
                            yuezhifu.setTextColor(getResources().getColor(R.color.textSecondary));
                            RadioButton rb_wallet = walletItem.findViewById(R.id.rb_wallet);
                            rb_wallet.setVisibility(View.GONE);
                            rg_pay.addView(walletItem, LinearLayout.LayoutParams.MATCH_PARENT, AutoSizeUtils.dp2px(mContext, 64));
                        }else {
                            walletItem.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    rg_pay.check(R.id.rb_wallet);
                                }
                            });
                            rg_pay.addView(walletItem, LinearLayout.LayoutParams.MATCH_PARENT, AutoSizeUtils.dp2px(mContext, 44));
                            if (i == 0) {
                                rg_pay.check(R.id.rb_wallet);
                            }
                        }
                    }else {
                        // On a reload the row already exists, so only the button label is
                        // recomputed against the new price.
                        checkChange();
                    }
                    break;
                default:
                    break;
            }
        }
        // Pay modes are read only on the first successful load. More than one mode shows the
        // selector and defaults payModeId from 0 to 1. An incoming 2 shows that mode's money and
        // title; for example, with modes 1 and 2, tv_price becomes mode 2's money. Exactly one
        // mode adopts its id without showing the selector. A null list leaves payModeId unchanged.
        if (payModeBeanList == null){
            payModeBeanList = payResp.getPaymode();
            if (payModeBeanList != null && payModeBeanList.size() > 1) {
                ll_pay_type.setVisibility(View.VISIBLE);
                if (payModeId == 0){
                    payModeId = 1;
                }else {
                    if (payModeId == 2){
                        for (PayModeBean payModeBean : payModeBeanList){
                            if (payModeBean.getId() == payModeId){
                                tv_price.setText(payModeBean.getMoney());
                                tv_pay_type.setText(payModeBean.getTitle());
                            }
                        }
                    }
                }
            } else {
                if (payModeBeanList!= null && payModeBeanList.size() == 1){
                    payModeId = payModeBeanList.get(0).getId();
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // payBeanList is set only by setUI, so a reload happens only after a first successful
        // load. Returning from recharge or certification then refreshes the balance and prices.
        if (payBeanList != null) {
            getData();
        }

    }

    @Override
    protected void onEventComing(MessageEvent event) {
        super.onEventComing(event);
        // Event ACTION_PAY_SUCCESS marks a finished payment and closes this screen.
        if (event.getCode() == Constants.ACTION_PAY_SUCCESS) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so back never closes the screen without the
        // confirmation.
        showConfirm();
    }

    /**
     * Back and the title action both ask before leaving. Confirming posts event ACTION_PAY_FAIL and
     * closes the screen.
     */
    private void showConfirm() {
        // Choosing "否" runs the empty cancel listener, which only dismisses the dialog and keeps
        // the payment screen open.
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .asConfirm("", "是否放弃支付？",
                        "否", "是",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                postEvent(new MessageEvent<>(Constants.ACTION_PAY_FAIL));
                                finish();
                            }
                        }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                }, false)
                .show();
    }
}
