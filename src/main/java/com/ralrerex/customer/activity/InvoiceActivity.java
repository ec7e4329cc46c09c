/*
 * Lets the user apply for an invoice over chosen orders and browse past invoices. The chosen
 * orders arrive in extras, first at creation and later through onNewIntent, and readOrders keeps
 * them in orderIds, num and price. The title comes from the server's default, from the saved list,
 * or from typing. Submitting validates the form and, when needed, saves an edited or new title
 * through TAI_TOU_ADD to get a rise id; it then posts the invoice, and success clears the chosen
 * orders. The history tab fetches its list again each time it is shown.
 */
package com.ralrerex.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.InvoiceHistoryBean;
import com.ralrerex.customer.bean.RiseBean;
import com.ralrerex.customer.bean.TaiTouAddBean;
import com.ralrerex.customer.utils.HttpConst;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.ClickUtils;
import com.feim.common.utils.TimeUtil;
import com.feim.common.utils.ToastUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发票申请, two tabs: 申请开票 (orders picked in InvoiceOrderActivity, which comes back here with
 * "order_ids", "num" and "price"; an invoice title chosen from the saved ones or typed new) and
 * 开票记录 (applied invoices; a record opens its orders).
 */
public class InvoiceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Order ids as received from InvoiceOrderActivity, sent back to it unchanged. Empty means none
     * are chosen, which blocks submit.
     */
    String orderIds = "";
    /**
     * The count and total are kept as the strings received and are used only for the summary text.
     */
    String num = "0";
    String price = "0";
    /**
     * The saved title picked from the list or given as default; null when none.
     */
    RiseBean rise;

    TextView tv_tab_apply;
    TextView tv_tab_history;
    View sv_apply;
    TextView tv_order_num;
    EditText et_title;
    EditText et_tax_number;
    EditText et_email;
    RecyclerView rv_history;
    BaseQuickAdapter<InvoiceHistoryBean, BaseViewHolder> historyAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        tv_tab_apply = findViewById(R.id.tv_tab_apply);
        tv_tab_history = findViewById(R.id.tv_tab_history);
        sv_apply = findViewById(R.id.sv_apply);
        tv_order_num = findViewById(R.id.tv_order_num);
        et_title = findViewById(R.id.et_title);
        et_tax_number = findViewById(R.id.et_tax_number);
        et_email = findViewById(R.id.et_email);
        rv_history = findViewById(R.id.rv_history);
        // All five clickable ids go to onClick below, which switches on the id.
        int[] ids = {R.id.tv_tab_apply, R.id.tv_tab_history, R.id.ll_select_order, R.id.tv_choose_rise, R.id.tv_submit};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        rv_history.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new BaseQuickAdapter<InvoiceHistoryBean, BaseViewHolder>(R.layout.item_invoice_history) {
            @Override
            protected void convert(BaseViewHolder holder, InvoiceHistoryBean item) {
                holder.setText(R.id.tv_title, item.getTitle());
                holder.setText(R.id.tv_money, "¥" + item.getMoney());
                holder.setText(R.id.tv_num, "共" + item.getNum() + "个订单");
                holder.setText(R.id.tv_time, TimeUtil.millis2String(item.getCtime() * 1000L));
            }
        };
        rv_history.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // A history row passes its own invoice_id to InvoiceOrderActivity, while the order
                // picker is opened with 0.
                bundle.putInt("invoice_id", historyAdapter.getItem(position).getInvoice_id());
                ActivityRouter.startActivity(mContext, InvoiceOrderActivity.class, bundle);
            }
        });
        // Reads the orders from the launch extras before the first tab is shown. Missing keys give
        // empty ids and a blank summary.
        readOrders(extras);
        showTab(true);
    }

    @Override
    protected void initData() {
        OkUtil.get(HttpConst.INVOICE_INFO, new HashMap<String, String>(), new JsonCallback<ResponseBean<RiseBean>>() {
            @Override
            public void onSuccess(ResponseBean<RiseBean> bean) {
                RiseBean info = bean.getData();
                // No data leaves the form as typed.
                if (info == null) {
                    return;
                }
                // A default title is adopted only when it has a rise id, so that submit can reuse
                // it. The email is filled either way.
                if (!TextUtils.isEmpty(info.getRise_id())) {
                    setRise(info);
                }
                et_email.setText(info.getEmail());
            }
        });
    }

    /**
     * The selection made in InvoiceOrderActivity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see this selection.
        setIntent(intent);
        // Returns to the apply tab with the new selection. An intent with no extras changes
        // nothing.
        if (intent.getExtras() != null) {
            readOrders(intent.getExtras());
            showTab(true);
        }
    }

    private void readOrders(Bundle extras) {
        orderIds = extras.getString("order_ids", "");
        num = extras.getString("num", "0");
        price = extras.getString("price", "0");
        // For example, num 3 and price 120.00 give 共3个订单，合计¥120.00. Empty ids clear the text.
        tv_order_num.setText(TextUtils.isEmpty(orderIds) ? "" : "共" + num + "个订单，合计¥" + price);
    }

    /**
     * Fills the title and tax number from a saved title and remembers that title, so submit can
     * tell whether they were edited.
     */
    private void setRise(RiseBean bean) {
        rise = bean;
        et_title.setText(bean.getTitle());
        et_tax_number.setText(bean.getTax_number());
    }

    /**
     * The selected tab label takes colorPrimary and the other takes textPrimary; only one pane is
     * visible.
     */
    private void showTab(boolean apply) {
        tv_tab_apply.setTextColor(getResources().getColor(apply ? R.color.colorPrimary : R.color.textPrimary));
        tv_tab_history.setTextColor(getResources().getColor(apply ? R.color.textPrimary : R.color.colorPrimary));
        sv_apply.setVisibility(apply ? View.VISIBLE : View.GONE);
        rv_history.setVisibility(apply ? View.GONE : View.VISIBLE);
        // History is fetched again on every switch to that tab. The apply tab needs no request.
        if (!apply) {
            getHistory();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_tab_apply) {
            showTab(true);
        } else if (id == R.id.tv_tab_history) {
            showTab(false);
        } else if (id == R.id.ll_select_order) {
            Bundle bundle = new Bundle();
            // Sends invoice_id 0 with the ids already chosen, unlike a history row, which sends
            // its own invoice id.
            bundle.putInt("invoice_id", 0);
            bundle.putString("order_ids", orderIds);
            ActivityRouter.startActivity(mContext, InvoiceOrderActivity.class, bundle);
        } else if (id == R.id.tv_choose_rise) {
            chooseRise(v);
        } else if (id == R.id.tv_submit && ClickUtils.isFastClick()) {
            submit();
        }
    }

    private void chooseRise(final View anchor) {
        // Saved titles are fetched on every tap, so the list includes titles added by earlier
        // submits.
        OkUtil.get(HttpConst.TAI_TOU_LIST, new HashMap<String, String>(), new JsonCallback<ResponseBean<List<RiseBean>>>() {
            @Override
            public void onSuccess(ResponseBean<List<RiseBean>> bean) {
                final List<RiseBean> list = bean.getData();
                if (list == null || list.isEmpty()) {
                    ToastUtil.show("暂无保存的抬头，请直接填写");
                    return;
                }
                // titles keeps the list's order, so the popup position indexes straight back into
                // list.
                String[] titles = new String[list.size()];
                for (int i = 0; i < titles.length; i++) {
                    titles[i] = list.get(i).getTitle();
                }
                new XPopup.Builder(mContext).isDestroyOnDismiss(true).atView(anchor)
                        .asAttachList(titles, new int[]{}, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                setRise(list.get(position));
                            }
                        })
                        .show();
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    private void submit() {
        final String title = et_title.getText().toString().trim();
        final String taxNumber = et_tax_number.getText().toString().trim();
        // The checks stop at the first failure: orders, then title, then email.
        if (TextUtils.isEmpty(orderIds)) {
            ToastUtil.show("请选择订单");
            return;
        }
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show("请填写发票抬头");
            return;
        }
        if (TextUtils.isEmpty(et_email.getText().toString().trim())) {
            ToastUtil.show("请填写电子邮箱");
            return;
        }
        // A picked title that was not edited is used as is; anything typed is saved as a new title first.
        if (rise != null && title.equals(rise.getTitle()) && taxNumber.equals(rise.getTax_number() == null ? "" : rise.getTax_number())) {
            applySubmit(rise.getRise_id());
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("tax_number", taxNumber);
        OkUtil.post(HttpConst.TAI_TOU_ADD, params, new JsonCallback<ResponseBean<TaiTouAddBean>>() {
            @Override
            public void onSuccess(ResponseBean<TaiTouAddBean> bean) {
                // The new title's rise id goes straight into the invoice request. rise is left as
                // it was.
                applySubmit(bean.getData().getRise_id());
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    private void applySubmit(String riseId) {
        Map<String, String> params = new HashMap<>();
        // The email is read again here, after any title-saving request has answered.
        params.put("order_ids", orderIds);
        params.put("rise_id", riseId);
        params.put("email", et_email.getText().toString().trim());
        OkUtil.post(HttpConst.INVOICE_SUBMIT, params, new JsonCallback<ResponseBean<Object>>() {
            @Override
            public void onSuccess(ResponseBean<Object> bean) {
                ToastUtil.show("提交成功");
                // An empty Bundle resets orderIds to empty and clears the summary, so another
                // submit needs a new order pick. The title and email stay.
                readOrders(new Bundle());
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    private void getHistory() {
        OkUtil.get(HttpConst.INVOICE_HISTORY, new HashMap<String, String>(), new JsonCallback<ResponseBean<List<InvoiceHistoryBean>>>() {
            @Override
            public void onSuccess(ResponseBean<List<InvoiceHistoryBean>> bean) {
                // Replaces the adapter's rows with the reply.
                historyAdapter.setList(bean.getData());
            }
        });
    }
}
