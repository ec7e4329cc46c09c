/*
 * Shows system messages fetched from SYSTEM_MESSAGE by the base list screen. An item is bold when
 * its ctime is newer than a read time stored in SpUtil. Tapping an item opens a named page or an
 * order detail. Each refresh saves the first item's ctime as the new read time. readTime is
 * reloaded only on load-more, so a refresh is judged against the previous cutoff.
 */
package com.ralrerex.customer.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.NoticeBean;
import com.ralrerex.customer.utils.Constants;
import com.ralrerex.customer.utils.HttpConst;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.feim.common.base.BaseListActivity;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.SpUtil;
import com.feim.common.utils.TimeUtil;

import java.util.List;

public class NoticeActivity extends BaseListActivity<NoticeBean, BaseViewHolder> {
    /**
     * Same unit as getCtime() (seconds, since it is multiplied by 1000 for display). It starts at
     * the stored read time, 0 when none, so every item with a positive ctime then shows bold.
     */
    long readTime = SpUtil.getInstance().getLongValue(Constants.KEY_READ_TIME);
    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_notice;
    }

    @Override
    protected void onListItemClick(BaseQuickAdapter<NoticeBean, BaseViewHolder> adapter, View view, int position) {
        super.onListItemClick(adapter, view, position);
        NoticeBean noticeBean = adapter.getItem(position);
        int type = noticeBean.getType();
        // gopageAndroid takes precedence. Its value is appended to the package name plus
        // ".activity.", so "OrderDetailActivity" resolves to
        // <package>.activity.OrderDetailActivity.
        if(!TextUtils.isEmpty(noticeBean.getGopageAndroid())){
            ActivityRouter.toPoint(this, getPackageName()+".activity."+noticeBean.getGopageAndroid());
        }else if(!TextUtils.isEmpty(noticeBean.getOrderno()) && (type==10||type==11||type==12|| type==7||type==4||type==5||type==20||type==22||type==25||type==26)){
            Bundle bundle = new Bundle();
            bundle.putString("orderno", noticeBean.getOrderno());
            ActivityRouter.startActivity(mContext, OrderDetailActivity.class, bundle);
        }
    }

    @Override
    protected void onBindData(BaseViewHolder holder, NoticeBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_content, item.getContent());
        // ctime is in seconds, so 1,700,000,000 becomes 1,700,000,000,000 ms before formatting.
        holder.setText(R.id.tv_time, TimeUtil.millis2String(item.getCtime()*1000L));
        // The test is strictly greater: a ctime equal to readTime shows normal. Both branches set
        // the typeface because recycled holders keep their previous style.
        if(item.getCtime() > readTime) {
            ((TextView) holder.getView(R.id.tv_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ((TextView) holder.getView(R.id.tv_content)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            ((TextView) holder.getView(R.id.tv_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ((TextView) holder.getView(R.id.tv_content)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    protected String getURL() {
        return HttpConst.SYSTEM_MESSAGE;
    }

    @Override
    protected void onLoadStart(boolean refresh) {
        super.onLoadStart(refresh);
        // A refresh keeps the old cutoff. Example: stored 100, page ctimes 150, 120, 90 shows the
        // first two bold. A later load-more picks up the 150 saved by onRefreshFinish.
        if(!refresh) {
         readTime = SpUtil.getInstance().getLongValue(Constants.KEY_READ_TIME);
        }
    }

    @Override
    protected void onRefreshFinish(List<NoticeBean> dataList) {
        super.onRefreshFinish(dataList);
        // An empty refresh leaves the stored read time unchanged. Otherwise the first item's ctime
        // becomes the new cutoff.
        if(dataList.size() > 0){
            SpUtil.getInstance().setLongValue(Constants.KEY_READ_TIME, dataList.get(0).getCtime());
        }
    }
}
