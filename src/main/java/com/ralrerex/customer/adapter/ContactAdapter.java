/*
 * Binds each ContactBean to an item_contact row, showing the name with the phone in full-width
 * brackets and a pin icon chosen by the contact's top time.
 */
package com.ralrerex.customer.adapter;

import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.ContactBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ContactAdapter extends BaseQuickAdapter<ContactBean, BaseViewHolder> {
    public ContactAdapter(List<ContactBean> data) {
        super(R.layout.item_contact, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactBean item) {
        helper.setText(R.id.tv_name, item.getName() + "（" + item.getPhone() + "）");
        // A top time of 0 counts as not pinned, so the row offers the set icon; any other value,
        // negative included, offers the clear icon.
        if (item.getTopTime() == 0) {
            helper.setImageResource(R.id.iv_top_set, R.mipmap.ic_top_set);
        } else {
            helper.setImageResource(R.id.iv_top_set, R.mipmap.ic_top_clear);
        }
    }
}
