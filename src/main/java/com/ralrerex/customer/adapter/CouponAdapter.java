/*
 * Fills item_coupon rows from CouponBean values: the face amount, a line with the count and the
 * minimum spend, and a use-before date.
 */
package com.ralrerex.customer.adapter;

import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.CouponBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.feim.common.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {
    public CouponAdapter(List<CouponBean> data) {
        super(R.layout.item_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {
        helper.setText(R.id.tv_money, String.valueOf(item.getMoney()));
        helper.setText(R.id.tv_detail, item.getAmount() + "张  满" + item.getLimit() + "可用");
        // The time is in seconds, so it is scaled by 1000L to milliseconds in long arithmetic; for
        // example 1700000000 becomes 1700000000000L before being formatted as a year-month-day
        // date.
        helper.setText(R.id.tv_time, "截至" + TimeUtil.millis2String(item.getTime()*1000L, new SimpleDateFormat("yyyy年MM月dd日")) + "前使用");
    }
}
