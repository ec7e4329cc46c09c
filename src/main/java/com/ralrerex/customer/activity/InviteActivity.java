/*
 * Combines a header, filled by one invite-info request, with a paged list of award details handled
 * by BaseListActivity. The base class gets the list endpoint, the row layout and onBindData from
 * here. This class adds the header views and a copy button that puts the shown link on the
 * clipboard.
 */
package com.ralrerex.customer.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.InviteBean;
import com.ralrerex.customer.bean.MingxiBean;
import com.ralrerex.customer.utils.HttpConst;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.feim.common.base.BaseListActivity;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.GlideUtil;
import com.feim.common.utils.TimeUtil;
import com.feim.common.utils.ToastUtil;

import java.util.HashMap;

/**
 * 邀请有奖: the invitation link and QR picture, the counts and award rule, and the award details
 * (paged; items have the money-detail shape {title, money, ctime}).
 */
public class InviteActivity extends BaseListActivity<MingxiBean, BaseViewHolder> {

    ImageView iv_qrcode;
    TextView tv_url;
    TextView tv_invite_sum;
    TextView tv_invite_success;
    TextView tv_award_total;
    TextView tv_award_set;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        // The base list's initView runs before the header views are bound.
        super.initView(savedInstanceState, extras);
        iv_qrcode = findViewById(R.id.iv_qrcode);
        tv_url = findViewById(R.id.tv_url);
        tv_invite_sum = findViewById(R.id.tv_invite_sum);
        tv_invite_success = findViewById(R.id.tv_invite_success);
        tv_award_total = findViewById(R.id.tv_award_total);
        tv_award_set = findViewById(R.id.tv_award_set);
        findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever link is shown. Before the info request answers, the view is
                // empty and a tap does nothing.
                String url = tv_url.getText().toString();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // invite_url is only the clip's label; the clip's text is the link itself.
                cm.setPrimaryClip(ClipData.newPlainText("invite_url", url));
                ToastUtil.show("复制成功");
            }
        });
    }

    @Override
    protected void initData() {
        // The base list's initData runs before the header request is sent.
        super.initData();
        OkUtil.get(HttpConst.INVITE_INFO, new HashMap<String, String>(), new JsonCallback<ResponseBean<InviteBean>>() {
            @Override
            public void onSuccess(ResponseBean<InviteBean> bean) {
                InviteBean invite = bean.getData();
                // An empty QR address leaves the image view as it was.
                if (!TextUtils.isEmpty(invite.getQrcode())) {
                    GlideUtil.showImg(mContext, invite.getQrcode(), iv_qrcode);
                }
                tv_url.setText(invite.getInvite_url());
                // The counts are turned into strings, because a bare int passed to setText would
                // be taken as a string resource id.
                tv_invite_sum.setText(String.valueOf(invite.getInvite_sum()));
                tv_invite_success.setText(String.valueOf(invite.getInvite_success()));
                tv_award_total.setText(invite.getAward_total());
                tv_award_set.setText(invite.getAward_set());
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    @Override
    protected String getURL() {
        // Endpoint given to the base list for the detail rows.
        return HttpConst.INVITE_LIST;
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_mingxi;
    }

    @Override
    protected void onBindData(BaseViewHolder holder, MingxiBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_money, item.getMoney());
        // ctime is in seconds. The long literal keeps the product from overflowing int, which
        // would happen for any ctime above 2,147,483.
        holder.setText(R.id.tv_time, TimeUtil.millis2String(item.getCtime() * 1000L));
    }
}
