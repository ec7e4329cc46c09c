/*
 * Fills an item_driver row with a driver's id, name, phone and a label derived from the numeric
 * type.
 */
package com.ralrerex.customer.adapter;

import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.DriverBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class DriverAdapter extends BaseQuickAdapter<DriverBean, BaseViewHolder> {
    public DriverAdapter(List<DriverBean> data) {
        super(R.layout.item_driver, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DriverBean item) {
        helper.setText(R.id.tv_id, String.valueOf(item.getDriver_id()));
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_phone, item.getPhone());
        // Type 3 shows VIP and type 1 shows the internal label; every other value, including 0 or
        // unlisted codes, falls through to the ordinary label.
        helper.setText(R.id.tv_type, item.getType() == 3 ? "VIP" : (item.getType() == 1 ? "内部" : "普通"));
    }
}
