/*
 * Lists the user's coupons, loaded page by page from HttpConst.MY_COUPON by BaseInfoListActivity
 * with isInvalid set to 0, and binds each one into item_coupon2. A footer link to the
 * expired-coupon screen is hidden whenever a load starts and shown once loadNoMoreData reports the
 * end. Tapping a row's use button opens MainActivity. The quxiao button returns RESULT_OK with a
 * null "couponBean", and the right title button opens HtmlTextActivity titled with the usage
 * rules.
 */
package com.ralrerex.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.CouponBean;
import com.ralrerex.customer.utils.HttpConst;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.feim.common.base.BaseInfoListActivity;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.TimeUtil;
import com.feim.common.widget.CommonTitleBar;

import java.text.SimpleDateFormat;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CouponActivity extends BaseInfoListActivity<CouponBean, BaseViewHolder> implements View.OnClickListener {

    /**
     * The footer row that holds the link. It is created in initFootView and shown or hidden by the
     * load callbacks.
     */
    RelativeLayout footView;

    @Override
    protected void initView(Bundle savedInstanceState, Bundle bundle) {
        super.initView(savedInstanceState, bundle);
    }

    @Override
    protected void initList() {
        super.initList();

        // tv_use is registered so its taps reach the child listener. The empty view is removed, so
        // an empty list shows no placeholder.
        mAdapter.addChildClickViewIds(R.id.tv_use);
        mAdapter.removeEmptyView();
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                ActivityRouter.startActivity(mContext, MainActivity.class);
            }
        });
        initFootView();
    }

    @Override
    @OnClick({R.id.quxiao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.quxiao:
                Intent intent = new Intent();
                // A null coupon is sent back explicitly, so the caller gets RESULT_OK with no
                // coupon chosen rather than a cancel.
                intent.putExtra("couponBean", (CouponBean) null);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
        }
    }

    @Override
    protected void onTitleListener(View view, int action, String extra) {
        super.onTitleListener(view, action, extra);
        switch (action) {
            case CommonTitleBar.ACTION_RIGHT_BUTTON:
                Bundle bundle = new Bundle();
                bundle.putString("title", "使用规则");
                ActivityRouter.startActivity(mContext, HtmlTextActivity.class, bundle);
                break;
            default:
        }
    }

    @Override
    protected void onBindData(BaseViewHolder helper, CouponBean item) {
        helper.setText(R.id.tv_money, String.valueOf(item.getMoney()));
        // Shows the minimum spend: a limit of 100 becomes "满100可用". The time is in seconds, so it
        // is multiplied by 1000 before being formatted as yyyy.MM.dd.
        helper.setText(R.id.tv_detail, "满" + item.getLimit() + "可用");
        helper.setText(R.id.tv_time, TimeUtil.millis2String(item.getTime() * 1000L, new SimpleDateFormat("yyyy.MM.dd")) + "到期");
        // Every row's use button gets the same background and is enabled.
        helper.setBackgroundResource(R.id.tv_use, R.drawable.shape_my_coupon_btn);
        helper.setEnabled(R.id.tv_use, true);
    }

    @Override
    protected Map<String, String> getParamsMap(Map<String, String> params) {
        // isInvalid is set to 0 before the parent adds its own parameters to the request.
        params.put("isInvalid", "0");
        return super.getParamsMap(params);
    }

    @Override
    protected void onLoadStart(boolean isFirst) {
        super.onLoadStart(isFirst);
        footView.setVisibility(View.GONE);
    }

    @Override
    protected void loadNoMoreData() {
        super.loadNoMoreData();
        footView.setVisibility(View.VISIBLE);
    }

    private void initFootView() {
        footView = new RelativeLayout(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footView.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        TextView tv = new TextView(mContext);
        tv.setLayoutParams(rp);
        tv.setText("查看已失效优惠券");
        // Vertical padding is 10dp converted with AutoSizeUtils, while horizontal padding is 10
        // raw pixels. The text size of 14 is in sp.
        tv.setPadding(10, AutoSizeUtils.dp2px(mContext, 10), 10, AutoSizeUtils.dp2px(mContext, 10));
        tv.setTextColor(getResources().getColor(R.color.colorPrimary));
        tv.setTextSize(14);

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityRouter.startActivity(mContext, CouponDisableActivity.class);
            }
        });
        footView.addView(tv);
        // The footer starts hidden and is added as the adapter footer, so it appears below the
        // last coupon only after loadNoMoreData.
        footView.setVisibility(View.GONE);
        mAdapter.addFooterView(footView);
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_coupon2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected String getURL() {
        return HttpConst.MY_COUPON;
    }

}
