/*
 * Lists the user's invalid coupons from MY_COUPON, with isInvalid set to "1" in the request. Each
 * row shows the value, the threshold and the expiry date, plus an icon that depends on whether the
 * coupon was used. The title bar's right button opens HtmlTextActivity with a usage-rules title.
 */
package com.ralrerex.customer.activity;

import android.os.Bundle;
import android.view.View;

import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.CouponBean;
import com.ralrerex.customer.utils.HttpConst;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.feim.common.base.BaseInfoListActivity;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.TimeUtil;
import com.feim.common.widget.CommonTitleBar;

import java.text.SimpleDateFormat;
import java.util.Map;

public class CouponDisableActivity extends BaseInfoListActivity<CouponBean, BaseViewHolder> {

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        super.initView(savedInstanceState, extras);

    }

    @Override
    protected void onTitleListener(View v, int action, String action_str) {
        super.onTitleListener(v, action, action_str);
        // The right button opens the usage-rules page. Every action still goes to the base handler
        // first.
        if (action == CommonTitleBar.ACTION_RIGHT_BUTTON) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "使用规则");
            ActivityRouter.startActivity(mContext, HtmlTextActivity.class, bundle);
        }
    }

    @Override
    protected void onBindData(BaseViewHolder holder, CouponBean entity) {
        holder.setText(R.id.tv_money, String.valueOf(entity.getMoney()));
        holder.setText(R.id.tv_detail, "满" + entity.getLimit() + "可用");
        // getTime is taken as seconds and multiplied by 1000L for millis2String. The L suffix
        // makes the product a long, so a value like 1700000000 does not overflow int. The date is
        // formatted as yyyy.MM.dd.
        holder.setText(R.id.tv_time, TimeUtil.millis2String(entity.getTime() * 1000L, new SimpleDateFormat("yyyy.MM.dd")) + "到期");
        // isUsed 0 picks img34. Any other value picks the used icon.
        if (entity.getIsUsed() == 0) {
            holder.setImageResource(R.id.iv_status, R.mipmap.img34);
        } else {
            holder.setImageResource(R.id.iv_status, R.mipmap.ic_coupon_used);
        }
    }

    @Override
    protected Map<String, String> getParamsMap(Map<String, String> map) {
        // "1" asks for invalid coupons. CouponSelectActivity sends "0" in the same parameter.
        map.put("isInvalid", "1");
        return super.getParamsMap(map);
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_coupon3;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon1;
    }

    @Override
    protected String getURL() {
        return HttpConst.MY_COUPON;
    }


}
