/*
 * The base list class drives the paging; this subclass supplies the layouts, the row binding and
 * getURL, which returns the url extra read in initView.
 */
package com.ralrerex.customer.activity;

import android.os.Bundle;

import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.MingxiBean;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.feim.common.base.BaseListActivity;
import com.feim.common.utils.TimeUtil;

/**
 * Paged money movements of the wallet, from the "url" extra, under the "title" extra.
 */
public class MingxiActivity extends BaseListActivity<MingxiBean, BaseViewHolder> {

    String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mingxi;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        // Stored before super.initView, so getURL already returns it for any call made during the
        // base setup. A missing extra gives an empty URL.
        url = extras.getString("url", "");
        super.initView(savedInstanceState, extras);
        mTitleBar.getCenterTextView().setText(extras.getString("title", "明细"));
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_mingxi;
    }

    @Override
    protected void onBindData(BaseViewHolder holder, MingxiBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        // Shows the amount exactly as the bean supplies it, with no formatting here.
        holder.setText(R.id.tv_money, item.getMoney());
        // ctime is in seconds.
        holder.setText(R.id.tv_time, TimeUtil.millis2String(item.getCtime() * 1000L));
    }

    @Override
    protected String getURL() {
        return url;
    }
}
