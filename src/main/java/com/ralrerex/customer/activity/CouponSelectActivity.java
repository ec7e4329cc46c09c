/*
 * Lets the user pick a coupon and hands it back to the caller through setResult. The fee from the
 * extras chooses the endpoint and is sent along with isInvalid "0". Rows whose coupon is not
 * usable get a disabled use button. Tapping a row's use button returns that CouponBean under
 * "couponBean", while the cancel button returns RESULT_OK with a null bean, so callers must read
 * null as no coupon chosen. Both paths finish the activity.
 */
package com.ralrerex.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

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

public class CouponSelectActivity extends BaseInfoListActivity<CouponBean, BaseViewHolder> implements View.OnClickListener {

    /**
     * Order amount from the extras, sent as "fee" and used to pick the URL.
     */
    String fee;

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        super.initView(savedInstanceState, extras);
        // getString with a default returns "0" when the key is missing or maps to null, so fee is
        // empty only if the caller sends an empty string.
        fee = extras.getString("fee", "0");
    }

    @Override
    protected void initList() {
        super.initList();
        mAdapter.addChildClickViewIds(R.id.tv_use);
        // This list shows no empty-state view.
        mAdapter.removeEmptyView();
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("couponBean",(CouponBean)adapter.getItem(position));
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @OnClick(R.id.quxiao)
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.quxiao:
                Intent intent = new Intent();
                // The cast decides which putExtra overload receives the null, so the extra exists
                // but holds no coupon.
                intent.putExtra("couponBean",(CouponBean)null);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    @Override
    protected void onTitleListener(View v, int action, String action_str) {
        super.onTitleListener(v, action, action_str);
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
        holder.setText(R.id.tv_time, TimeUtil.millis2String(entity.getTime() * 1000L, new SimpleDateFormat("yyyy.MM.dd")) + "到期");
        // isUsable 0 greys out the use button and disables it, so such a coupon cannot be picked.
        // Any other value enables it.
        if (entity.getIsUsable() == 0) {
            holder.setBackgroundResource(R.id.tv_use, R.drawable.shape_my_coupon_btn_disable);
            holder.setEnabled(R.id.tv_use, false);
        } else {
            holder.setBackgroundResource(R.id.tv_use, R.drawable.shape_my_coupon_btn);
            holder.setEnabled(R.id.tv_use, true);
        }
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
        // An empty fee selects MY_COUPON and any other value selects COUPON_SELECT. With the
        // default "0", COUPON_SELECT is used.
        return TextUtils.isEmpty(fee) ? HttpConst.MY_COUPON : HttpConst.COUPON_SELECT;
    }

    @Override
    protected Map<String, String> getParamsMap(Map<String, String> map) {
        map.put("fee", fee);
        // "0" asks for coupons that are not invalid, the opposite of CouponDisableActivity's "1".
        map.put("isInvalid", "0");
        return super.getParamsMap(map);
    }


}
