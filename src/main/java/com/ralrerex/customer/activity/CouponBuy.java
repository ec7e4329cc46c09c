/*
 * Lists coupon packages for sale on a paged screen driven by BaseListActivity, which requests
 * getURL with the parameters from getParamsMap and fills each row through onBindData. Picking a
 * sort option in CouponBuyTypePop stores its type in ordertype and calls autoRefresh, so the next
 * request carries that type as the "order" parameter. Tapping a row's item view passes that row's
 * CouponBuyBean to CouponBuyDetail. The list button opens CouponBuyList.
 */
package com.ralrerex.customer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.CouponBuyBean;
import com.ralrerex.customer.utils.HttpConst;
import com.ralrerex.customer.widget.CouponBuyTypePop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.feim.common.base.BaseListActivity;
import com.feim.common.utils.ActivityRouter;

import java.util.Map;

public class CouponBuy extends BaseListActivity<CouponBuyBean, BaseViewHolder> {

    @BindView(R.id.order)
    TextView order;

    /**
     * Sort type sent as "order". It stays empty until a choice is made in the popup, so the first
     * load sends an empty value.
     */
    String ordertype = "";

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        super.initView(savedInstanceState, extras);

    }

    @OnClick({R.id.liebiao, R.id.order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.liebiao:
                ActivityRouter.startActivity(mContext, CouponBuyList.class);
                break;
            case R.id.order:
                // A new popup is built on each tap. Its callback sets the label and ordertype
                // before refreshing, so the reload reads the new value.
                CouponBuyTypePop couponBuyTypePop = new CouponBuyTypePop(CouponBuy.this);
                couponBuyTypePop.setItemListener(new CouponBuyTypePop.OnItemSelectListener() {

                    @Override
                    public void onItemSelect(String name, String type) {
                        order.setText(name);
                        ordertype = type;
                        mRefreshLayout.autoRefresh();
                    }

                });
                //显示PopupWindow
                couponBuyTypePop.showPopupWindow();


                break;
        }
    }

    @Override
    protected void initList() {
        super.initList();
        // Only clicks on the item view reach the listener below, and its switch handles only that
        // id.
        mAdapter.addChildClickViewIds(R.id.item);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item:

                        Bundle bundle = new Bundle();
                        // The bean goes in as a Serializable under "couponBean", the key
                        // CouponBuyDetail reads in initView.
                        bundle.putSerializable("couponBean", (CouponBuyBean) adapter.getItem(position));
                        ActivityRouter.startActivity(mContext, CouponBuyDetail.class, bundle);
                        break;
                }
            }
        });
    }

    @Override
    protected void onTitleListener(View v, int action, String action_str) {
        super.onTitleListener(v, action, action_str);

    }

    @Override
    protected void onBindData(BaseViewHolder holder, CouponBuyBean entity) {
        holder.setText(R.id.tv_money, "" + entity.getMoney());
        // tv_detail shows the spend threshold from getLimit. tv_time shows the days after purchase
        // until expiry. num shows how many coupons the package holds.
        holder.setText(R.id.tv_detail, "满" + entity.getLimit() + "可用");
        holder.setText(R.id.tv_time, "购买后" + entity.getTime() + "天内到期");
        holder.setText(R.id.money, entity.getPrice() + "元");
        holder.setText(R.id.num, "套餐内包含" + entity.getAmount() + "张券");
    }

    @Override
    protected Map<String, String> getParamsMap(Map<String, String> map) {
        // The order type is put in before the base call, so super receives a map that already
        // holds it.
        map.put("order", ordertype);
        return super.getParamsMap(map);
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_couponbuy;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_couponbuy;
    }

    @Override
    protected String getURL() {
        return HttpConst.COUPONSELLLIST;
    }

}
