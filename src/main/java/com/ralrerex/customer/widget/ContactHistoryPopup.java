/*
 * Attached popup that shows the ContactBean list given at construction as a vertical list through
 * ContactAdapter. The adapter is created and bound once, in onCreate.
 */
package com.ralrerex.customer.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrerex.customer.R;
import com.ralrerex.customer.adapter.ContactAdapter;
import com.ralrerex.customer.bean.ContactBean;
import com.lxj.xpopup.core.AttachPopupView;

import java.util.List;

public class ContactHistoryPopup extends AttachPopupView {

    private Context context;
    private ContactAdapter mAdapter;
    private RecyclerView recycler_view;

    /**
     * The adapter receives whatever list this field holds when onCreate runs; assigning a new list
     * here afterwards does not reach it.
     */
    private List<ContactBean> list;

    public ContactHistoryPopup(Context context, List<ContactBean> list) {
        super(context);
        this.context = context;
        this.list = list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recycler_view = findViewById(R.id.recycler_view);
        mAdapter = new ContactAdapter(list);
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        recycler_view.setAdapter(mAdapter);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_contact_history;
    }
}
