/*
 * Displays temperature options as selectable cards with name, value and icon, highlighting the one
 * at selectPosition. Changing the selection through setSelectPosition redraws every card so the
 * previous highlight is cleared.
 */
package com.ralrerex.customer.adapter;


import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.TempBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.feim.common.utils.GlideUtil;

import java.util.List;

public class TempAdapter extends BaseQuickAdapter<TempBean, BaseViewHolder> {
    public TempAdapter(List<TempBean> data) {
        super(R.layout.item_temp, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TempBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_content, item.getTemperation());

        // Ids 1 to 3 show a local icon that matches the selection state; the others show the
        // remote logo.
        if (item.getId() < 1 || item.getId() > 3)
            GlideUtil.showImg(getContext(), item.getLogo(), helper.getView(R.id.iv_logo));

        // The item's own position is looked up and compared with the stored selection, so the
        // highlight follows the selected position, not the item.
        if (selectPosition == getItemPosition(item)) {
            helper.setTextColorRes(R.id.tv_name, R.color.colorPrimary);
            helper.setTextColorRes(R.id.tv_content, R.color.colorPrimary);
            helper.setBackgroundResource(R.id.rl_item, R.drawable.shape_temp_backg_select);
            // In both states only ids 1 to 3 swap to a local icon; other ids keep the logo loaded
            // above.
            if (item.getId() == 1) {
                helper.setImageResource(R.id.iv_logo, R.mipmap.ic_temp_1_select);
            } else if (item.getId() == 2) {
                helper.setImageResource(R.id.iv_logo, R.mipmap.ic_temp_2_select);
            } else if (item.getId() == 3) {
                helper.setImageResource(R.id.iv_logo, R.mipmap.ic_temp_3_select);
            }
        } else {
            helper.setTextColorRes(R.id.tv_name, R.color.textPrimary);
            helper.setTextColorRes(R.id.tv_content, R.color.textHint);
            helper.setBackgroundResource(R.id.rl_item, R.drawable.shape_temp_backg);
            if (item.getId() == 1) {
                helper.setImageResource(R.id.iv_logo, R.mipmap.ic_temp_1_unselect);
            } else if (item.getId() == 2) {
                helper.setImageResource(R.id.iv_logo, R.mipmap.ic_temp_2_unselect);
            } else if (item.getId() == 3) {
                helper.setImageResource(R.id.iv_logo, R.mipmap.ic_temp_3_unselect);
            }
        }
    }

    /**
     * -1 means no card is selected, so every card binds in the unselected style.
     */
    private int selectPosition = -1;
    public int getSelectPosition() {
        return selectPosition;
    }
    /**
     * Redraws all cards rather than just the old and new ones, so any position, including -1 or
     * one past the end, simply leaves no card highlighted.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
}
