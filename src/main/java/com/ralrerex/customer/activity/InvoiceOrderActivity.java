/*
 * Shows a list of invoice orders in one of two modes, chosen by the invoice_id extra. With
 * invoice_id 0, the user pages through selectable orders and ticks single rows or all loaded rows.
 * Confirming then opens InvoiceActivity with the chosen order numbers, their count and their
 * summed price. With any other value, the orders of one invoice record are fetched by POST in a
 * single load that is not paged and cannot be refreshed. selectOrders holds the ticked beans, and
 * orderIDList holds passed-in order numbers that still await pre-selection.
 */
package com.ralrerex.customer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.InvoiceOrderBean;
import com.ralrerex.customer.utils.HttpConst;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.feim.common.base.BaseListActivity;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.LogUtil;
import com.feim.common.utils.TimeUtil;
import com.feim.common.utils.ToastUtil;
import com.feim.common.widget.Divider;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class InvoiceOrderActivity extends BaseListActivity<InvoiceOrderBean, BaseViewHolder> {

    @BindView(R.id.rl_select)
    RelativeLayout rl_select;
    @BindView(R.id.tv_all)
    TextView tv_all;
    /**
     * Order numbers from the comma-separated order_ids extra that have not yet been matched to a
     * loaded row. Each entry is removed once it is matched, either in onBindData or on confirm.
     */
    List<String> orderIDList;


    /**
     * Zero means selection mode. Any other value is the invoice record whose orders are shown, and
     * most overrides below branch on it.
     */
    int invoice_id;

    /**
     * Ticked beans in selection mode, kept in the order they were added, which sets the order of
     * order_ids on confirm. Membership checks use the bean's equals.
     */
    List<InvoiceOrderBean> selectOrders = new ArrayList<>();

    @Override

    protected void initView(Bundle savedInstanceState, Bundle bundle) {

        // Read before super.initView so that any override the base setup calls already sees the
        // right mode.
        invoice_id = bundle.getInt("invoice_id", 0);

        super.initView(savedInstanceState, bundle);

        // Wrapped in a new ArrayList because the list from Arrays.asList is fixed-size, and the
        // later remove and clear calls would throw on it.
        orderIDList = new ArrayList<>(Arrays.asList(bundle.getString("order_ids", "").split(",")));

        if (invoice_id == 0) {
            mTitleBar.getCenterTextView().setText("选择订单");
            rl_select.setVisibility(View.VISIBLE);
        } else {
            mTitleBar.getCenterTextView().setText("开票记录");
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_order;
    }

    @Override
    protected void initList() {
        super.initList();
        mRecyclerView.addItemDecoration(Divider.builder()
                .color(getResources().getColor(R.color.colorBackground))
                .height(AutoSizeUtils.dp2px(mContext, 10))
                .build());
        // In selection mode, a row tap toggles its bean in or out of selectOrders and rebinds only
        // that row, so onBindData redraws its checkbox.
        if (invoice_id == 0)
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    InvoiceOrderBean item = (InvoiceOrderBean) adapter.getItem(position);
                    if (selectOrders.contains(item))
                        selectOrders.remove(item);
                    else
                        selectOrders.add(item);
                    mAdapter.notifyItemChanged(position);
                }
            });
        else {
            // Record mode shows a single load, so pull-to-refresh and load-more are both off.
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setEnableRefresh(false);
        }
    }

    @Override
    protected void onListRefresh() {
        // A reload replaces the beans, so the old selection is dropped before the reload starts.
        if (invoice_id == 0)
            selectOrders.clear();
        super.onListRefresh();
    }

    @Override
    protected Map<String, String> getParamsMap(Map<String, String> params) {
        // Only record mode sends invoice_id. Selection mode sends just what the base class adds.
        if (invoice_id != 0)
            params.put("invoice_id", String.valueOf(invoice_id));
        return super.getParamsMap(params);
    }

    @OnClick({R.id.tv_all, R.id.tv_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                // Clearing first means "全选" cannot add duplicates. It also leaves the selection
                // empty on "取消", passed-in orders included. Only items already loaded in the
                // adapter get selected.
                selectOrders.clear();
                orderIDList.clear();
                if (tv_all.getText().equals("全选")) {
                    selectOrders.addAll(mAdapter.getData());
                    tv_all.setText("取消");
                } else {
                    tv_all.setText("全选");
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_ok:
                // Passed-in orders whose rows were never bound are selected here.
                for (InvoiceOrderBean order : mAdapter.getData())
                    if (orderIDList.remove(order.getOrderno()))
                        selectOrders.add(order);
                if (selectOrders.size() == 0) {
                    ToastUtil.show("请选择至少一个订单");
                    return;
                }
                // Totals are added as decimals. A non-numeric total throws NumberFormatException.
                // For example, totals "12.5" and "30" on orders A and B give price 42.5 and
                // order_ids "A,B".
                BigDecimal price = BigDecimal.ZERO;
                StringBuilder orderIds = new StringBuilder();
                for (int i = 0; i < selectOrders.size(); i++) {
                    price = price.add(new BigDecimal(selectOrders.get(i).getTotal()));
                    if (i == 0)
                        orderIds.append(selectOrders.get(i).getOrderno());
                    else {
                        orderIds.append(",");
                        orderIds.append(selectOrders.get(i).getOrderno());
                    }
                }
                // The summed price is sent via toPlainString so it never appears in exponent form.
                // num is the count of selected orders.
                Bundle bundle = new Bundle();
                bundle.putString("order_ids", orderIds.toString());
                bundle.putString("num", String.valueOf(selectOrders.size()));
                bundle.putString("price", price.toPlainString());
                ActivityRouter.startActivity(mContext, InvoiceActivity.class, bundle);
                break;
        }
    }

    @Override
    protected String getURL() {
        // Selection mode uses the constant endpoint, and record mode puts the id in the path. For
        // example, invoice 7 gives /api/invoice/details/7.
        return invoice_id == 0 ? HttpConst.INVOICE_ORDER_SELECT : "/api/invoice/details/" + invoice_id;
    }

    @Override
    protected boolean isPost() {
        // Record mode is fetched by POST, and selection mode by the other request type the base
        // class offers.
        return invoice_id != 0;
    }

    @Override
    protected boolean isPage() {
        // Only selection mode is paged, which matches load-more being disabled in record mode.
        return invoice_id == 0;
    }

    @Override
    protected void onBindData(BaseViewHolder baseViewHolder, InvoiceOrderBean invoiceOrderBean) {
        // Paytime is treated as seconds and scaled to milliseconds. The long literal makes the
        // product a long, so a seconds value above about 2.1 million cannot overflow int.
        baseViewHolder.setText(R.id.tv_time, "发布时间：" + TimeUtil.millis2String(invoiceOrderBean.getPaytime() * 1000L));
        baseViewHolder.setText(R.id.tv_from, invoiceOrderBean.getOriginCity());
        baseViewHolder.setText(R.id.tv_from_province, invoiceOrderBean.getOriginProvince());
        baseViewHolder.setText(R.id.tv_licheng, invoiceOrderBean.getDistance() + "km");
        baseViewHolder.setText(R.id.tv_to, invoiceOrderBean.getDestinationCity());
        baseViewHolder.setText(R.id.tv_to_province, invoiceOrderBean.getDestinationProvince());
        baseViewHolder.setText(R.id.tv_car, "车型：" + invoiceOrderBean.getCartype());
        baseViewHolder.setText(R.id.tv_price, "¥ " + invoiceOrderBean.getTotal());
        if (invoice_id == 0) {
            // The checkbox is shown only in selection mode. Its checked state is set on every bind
            // because row views are reused, so a recycled row never keeps another order's tick.
            baseViewHolder.setGone(R.id.cb_select, false);
            // Orders passed in via order_ids are pre-selected once, then dropped from the list
            if (orderIDList.size() > 0 && orderIDList.contains(invoiceOrderBean.getOrderno())) {
                ((CheckBox) baseViewHolder.getView(R.id.cb_select)).setChecked(true);
                selectOrders.add(invoiceOrderBean);
                LogUtil.d(invoiceOrderBean.getOrderno());
                LogUtil.o(orderIDList);
                orderIDList.remove(invoiceOrderBean.getOrderno());
            }else
            ((CheckBox) baseViewHolder.getView(R.id.cb_select)).setChecked(selectOrders.contains(invoiceOrderBean));
        }
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_order_invoice;
    }
}
