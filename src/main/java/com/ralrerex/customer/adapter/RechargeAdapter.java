/*
 * Lists top-up options, each showing the amount and, when non-zero, a bonus, and highlights at
 * most one selected row. The selection is kept as an adapter position in index; setIndex refreshes
 * only the two rows whose look changes.
 */
package com.ralrerex.customer.adapter;

import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.RechargeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<RechargeBean, BaseViewHolder> {
    public RechargeAdapter(List<RechargeBean> data) {
        super(R.layout.item_recharge, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeBean item) {
        helper.setText(R.id.tv_count, item.getRecharge_money());
        // Exactly "0" hides the bonus label; any other string is shown as 赠送…元.
        if (item.getRecharge_donate().equals("0")) {
            helper.setGone(R.id.tv_gift, true);
        } else {
            helper.setGone(R.id.tv_gift, false);
            helper.setText(R.id.tv_gift, "赠送" + item.getRecharge_donate() + "元");
        }

        // Rows at the selected position get the blue text and selected background; every other row
        // is reset to hint colors so recycled views never stay highlighted.
        if (helper.getAdapterPosition() == index) {
            helper.setTextColorRes(R.id.tv_count, R.color.c_1E58EA);
            helper.setTextColorRes(R.id.tv_count1, R.color.c_1E58EA);
            helper.setTextColorRes(R.id.tv_gift, R.color.c_1E58EA);
            helper.setBackgroundResource(R.id.ll_item, R.drawable.shape_recharge_back_select);
        } else {
            helper.setTextColorRes(R.id.tv_count, R.color.textHint);
            helper.setTextColorRes(R.id.tv_count1, R.color.textHint);
            helper.setTextColorRes(R.id.tv_gift, R.color.textHint);
            helper.setBackgroundResource(R.id.ll_item, R.drawable.shape_recharge_back);
        }
    }

    /**
     * -1 means nothing is selected.
     */
    int index = -1;

    public int getIndex() {
        return index;
    }

    /**
     * Choosing the same index again does nothing. Otherwise, moving from 2 to 5 marks rows 2 and 5
     * changed; they rebind in a later layout pass, after index is already 5, so row 2 loses its
     * highlight and row 5 gains it.
     */
    public void setIndex(int index) {
        if (this.index != index) {
            notifyItemChanged(this.index);
            notifyItemChanged(index);
            this.index = index;
        }
    }
}
