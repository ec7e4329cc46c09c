/*
 * Shows one coupon package passed in from CouponBuy, lets the user pick a quantity, and creates an
 * order for it. A successful SAVEORDERINFO post keeps the order number in orderno and in SpUtil
 * under KEY_COUPON_ORDER, then opens PayActivity with it. When the screen resumes with an order
 * number set, it asks for that order's state, and state 1 leads to a cancel request. The cancel
 * path clears orderno and the stored key only after the cancel succeeds; the other path clears
 * them at once. initView must run before initData and the clicks, since all of them read
 * couponBean.
 */
package com.ralrerex.customer.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.CouponBuyBean;
import com.ralrerex.customer.bean.CouponBuyDetailBean;
import com.ralrerex.customer.bean.CouponToBuyBean;
import com.ralrerex.customer.utils.Constants;
import com.ralrerex.customer.utils.HttpConst;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.SpUtil;
import com.feim.common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class CouponBuyDetail extends BaseActivity {

    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.allnum)
    TextView allnum;

    /**
     * Package shown on this screen, set in initView from the extras.
     */
    CouponBuyBean couponBean;
    /**
     * Number of the order created by the last purchase. Null or empty means onResume has nothing
     * to check.
     */
    String orderno;

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        // Requires the "couponBean" extra from CouponBuy. Without it, couponBean is null and the
        // next line throws.
        couponBean = (CouponBuyBean) extras.getSerializable("couponBean");
        // The title shows the package's coupon value.
        mTitleBar.getCenterTextView().setText(couponBean.getMoney()+"元优惠券");
    }

    @Override
    protected void initData() {
        money.setText("冰鲜客"+couponBean.getMoney() + "元");
        description.setText(couponBean.getDescription());
        allnum.setText(couponBean.getAmount() + "张打车优惠券");
    }


    @OnClick({R.id.jian, R.id.jia, R.id.goumai})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.jian:
                // The quantity is read back from the num view, so its text must stay a plain
                // integer. The decrement stops at 1: 2 becomes 1, but 1 stays 1 and a toast is
                // shown.
                int mr = Integer.parseInt(num.getText().toString());
                if (mr > 1) {
                    mr--;
                    num.setText(String.valueOf(mr));
                } else {
                    ToastUtil.show("购买量不能小于1");
                }
                break;
            case R.id.jia:
                int jr = Integer.parseInt(num.getText().toString());

                // The stock arrives as a string and is compared as a double. With a stock of "5",
                // the count can rise from 4 to 5 but no further.
                if (jr < Double.parseDouble(couponBean.getTotalStock())) {
                    num.setText(String.valueOf(jr + 1));
                }else {
                    ToastUtil.show("库存不足");
                }
                break;
            case R.id.goumai:

                Map<String, String> map = new HashMap<>();
                // The order carries the package id and the quantity currently shown in num.
                map.put("couponSet", String.valueOf(couponBean.getId()));
                map.put("count", num.getText().toString());

                OkUtil.post(HttpConst.SAVEORDERINFO, map, new JsonCallback<ResponseBean<CouponBuyDetailBean>>() {
                    @Override
                    public void onSuccess(ResponseBean<CouponBuyDetailBean> response) {

                        // Kept both in the field, for onResume, and in shared preferences under
                        // KEY_COUPON_ORDER.
                        orderno = response.getData().getOrderno();
                        SpUtil.getInstance().setStringValue(Constants.KEY_COUPON_ORDER, orderno);

                        Bundle bundle = new Bundle();
                        bundle.putString("couponbuy", orderno);
                        ActivityRouter.startActivity(mContext, PayActivity.class, bundle);


                    }

                    @Override
                    public Context showLoadingDialog() {
                        return mContext;
                    }
                });
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, including the first, but does work only once an order number
        // exists, that is, after a purchase.
        if (!TextUtils.isEmpty(orderno)) {
            Map<String, String> map = new HashMap<>();
            OkUtil.post("/api/coupon/getOrderState/" + orderno, map, new JsonCallback<ResponseBean<CouponToBuyBean>>() {
                @Override
                public void onSuccess(ResponseBean<CouponToBuyBean> response) {
                    // State 1 triggers cancellation of the order. Any other state just forgets the
                    // order number locally.
                    if (1 == response.getData().getState()) {
                        Map<String, String> map = new HashMap<>();
                        OkUtil.post("/api/coupon/orderCancel/" + orderno, map, new JsonCallback<ResponseBean<Object>>() {
                            @Override
                            public void onSuccess(ResponseBean<Object> response) {
                                // Cleared only after the cancel request succeeds, so if the cancel
                                // fails orderno stays set and the check repeats on the next
                                // resume.
                                orderno = "";
                                SpUtil.getInstance().setStringValue(Constants.KEY_COUPON_ORDER, orderno);
                            }

                            @Override
                            public Context showLoadingDialog() {
                                return mContext;
                            }
                        });
                    } else {
                           orderno = "";
                            SpUtil.getInstance().setStringValue(Constants.KEY_COUPON_ORDER, orderno);
                    }
                }

                @Override
                public Context showLoadingDialog() {
                    return mContext;
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_couponbuydetail;
    }
}
