/*
 * Shows the user's coupon purchase records in a list that BaseListActivity loads from BUYRECORDS.
 * isPost returns false, so the base class is told not to use POST, and no extra parameters are
 * added. Each row shows the coupon value, price, order number, validity, pay time and count.
 */
package com.ralrerex.customer.activity;

import android.os.Bundle;
import android.view.View;

import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.CouponBuyListBean;
import com.ralrerex.customer.utils.HttpConst;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.feim.common.base.BaseListActivity;

import java.util.Map;

public class CouponBuyList extends BaseListActivity<CouponBuyListBean, BaseViewHolder> {


    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        super.initView(savedInstanceState, extras);

    }

    @Override
    protected void initList() {
        super.initList();
    }

    @Override
    protected void onTitleListener(View v, int action, String action_str) {
        super.onTitleListener(v, action, action_str);
    }

    @Override
    protected void onBindData(BaseViewHolder holder, CouponBuyListBean entity) {
        holder.setText(R.id.tv_money, "冰鲜客"+entity.getMoney() + "元打车优惠券");
        holder.setText(R.id.price, entity.getPrice() + "元");
        holder.setText(R.id.bianhao, "订单编号：" + entity.getOrderNo());
        // The expired marker is hidden when isExpired is false and shown when it is true.
        holder.setGone(R.id.guoqi, !entity.isExpired());
        holder.setText(R.id.youxiaoqi, "有效时间：" + entity.getUse_time());
        holder.setText(R.id.tv_time, "交易时间：" + entity.getPayTime());
        // The count gets an "x" prefix, so 3 is shown as "x3".
        holder.setText(R.id.shuliang, "x" + entity.getCount());
    }

    @Override
    protected Map<String, String> getParamsMap(Map<String, String> map) {
        return super.getParamsMap(map);
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_couponbuylist;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_couponlist;
    }

    @Override
    protected boolean isPost() {
        return false;
    }

    @Override
    protected String getURL() {
        return HttpConst.BUYRECORDS;
    }


}
