/*
 * Drives a list loaded from the server. initView finds the views and initList wires the adapter
 * and the refresh listeners; initData then starts the first load. load builds the address and the
 * Gson type, sends the request through OkUtil and passes the items to loaded, which replaces or
 * appends them, records the page and sets the end-of-list state.
 */
package com.feim.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.feim.common.bean.ListBean;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.google.gson.reflect.TypeToken;
import com.ralrerex.customer.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A screen showing one server list: layout with a SmartRefreshLayout refresh_layout around a
 * RecyclerView recycler_view. Paged lists (isPage) request getURL() + "/" + page + "/" + size and
 * read {"infos": [..], "allPage": n}; others read a plain array. T is taken from the subclass's
 * type arguments.
 */
public abstract class BaseListActivity<T, VH extends BaseViewHolder> extends BaseActivity {
    /**
     * Fixed page size, sent as the last path segment of every paged request.
     */
    private static final int PAGE_SIZE = 10;

    protected BaseQuickAdapter<T, VH> mAdapter;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mRefreshLayout;
    /** Last page loaded, from 1. */
    private int page;

    protected abstract void onBindData(VH holder, T item);

    protected abstract int getItemLayoutID();

    protected abstract String getURL();

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        mRecyclerView = findViewById(R.id.recycler_view);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        // The title comes from the Intent extra "title"; when it is absent or empty, the title bar
        // keeps its own text.
        String title = extras.getString("title");
        if (mTitleBar != null && !TextUtils.isEmpty(title)) {
            mTitleBar.getCenterTextView().setText(title);
        }
        initList();
    }

    @Override
    protected void initData() {
        onListRefresh();
    }

    protected void initList() {
        mAdapter = new BaseQuickAdapter<T, VH>(getItemLayoutID(), new ArrayList<T>()) {
            @Override
            protected void convert(VH holder, T item) {
                onBindData(holder, item);
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.base_empty);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                onListItemClick(mAdapter, view, position);
            }
        });
        if (mRefreshLayout != null) {
            // Load-more is offered only for paged lists, since a plain-array response has no next
            // page.
            mRefreshLayout.setEnableLoadMore(isPage());
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    onListRefresh();
                }
            });
            mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    load(false);
                }
            });
        }
    }

    /** Request parameters; subclasses add theirs and return super's result. */
    protected Map<String, String> getParamsMap(Map<String, String> params) {
        return params;
    }

    protected boolean isPost() {
        return true;
    }

    protected boolean isPage() {
        return true;
    }

    /** Reloads from page 1. */
    protected void onListRefresh() {
        if (mRefreshLayout != null) {
            // Clears a no-more-data state left by an earlier last page, so load-more works again
            // after the reload.
            mRefreshLayout.setNoMoreData(false);
        }
        load(true);
    }

    protected void onListItemClick(BaseQuickAdapter<T, VH> adapter, View view, int position) {
    }

    /** Before each request; refresh is true for page 1, false for the next page. */
    protected void onLoadStart(boolean refresh) {
    }

    /** After page 1 has loaded, with its items. */
    protected void onRefreshFinish(List<T> dataList) {
    }

    /** After the last page has loaded. */
    protected void loadNoMoreData() {
    }

    private void load(final boolean refresh) {
        // Pages count from 1: a refresh asks for 1, and load-more asks for one past the last
        // loaded page, so after pages 1 and 2 it asks for 3.
        final int next = refresh ? 1 : page + 1;
        final boolean paged = isPage();
        onLoadStart(refresh);
        Map<String, String> params = getParamsMap(new HashMap<String, String>());
        String url = paged ? getURL() + "/" + next + "/" + PAGE_SIZE : getURL();
        Type item = itemType();
        // The Gson type is built at run time: for item type Foo, a paged list reads
        // ResponseBean<ListBean<Foo>> and a plain list reads ResponseBean<List<Foo>>.
        Type data = paged ? TypeToken.getParameterized(ListBean.class, item).getType()
                : TypeToken.getParameterized(List.class, item).getType();
        Type envelope = TypeToken.getParameterized(ResponseBean.class, data).getType();
        // The envelope type goes through JsonCallback's Type constructor because this anonymous
        // subclass's own type argument, ResponseBean<Object>, carries no item type.
        OkUtil.request(url, isPost() ? "POST" : "GET", params, new JsonCallback<ResponseBean<Object>>(envelope) {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(ResponseBean<Object> bean) {
                List<T> list = null;
                boolean last = true;
                // The shape of data picks the branch: a ListBean gives items and a page count, a
                // plain List gives items with last left true, and anything else, null data
                // included, gives an empty list.
                if (bean.getData() instanceof ListBean) {
                    ListBean<T> listBean = (ListBean<T>) bean.getData();
                    list = listBean.getInfos();
                    // With allPage 3, loading page 3 or any later page marks the list as ended; an
                    // allPage of 0 marks page 1 as the last.
                    last = next >= listBean.getAllPage();
                } else if (bean.getData() instanceof List) {
                    list = (List<T>) bean.getData();
                }
                loaded(refresh, next, list == null ? new ArrayList<T>() : list, last);
            }

            @Override
            protected void onError(Exception e) {
                // super shows the error toast; the refresh layout is then stopped with a failure
                // flag, and page keeps its old value, so the next load-more asks for the same page
                // again.
                super.onError(e);
                if (mRefreshLayout != null) {
                    if (refresh) {
                        mRefreshLayout.finishRefresh(false);
                    } else {
                        mRefreshLayout.finishLoadMore(false);
                    }
                }
            }
        });
    }

    private void loaded(boolean refresh, int loadedPage, List<T> list, boolean last) {
        // page advances only here, on success, which is what makes the next load-more request the
        // following page.
        page = loadedPage;
        if (refresh) {
            mAdapter.setList(list);
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.setNoMoreData(last);
            }
            onRefreshFinish(list);
        } else {
            mAdapter.addData(list);
            if (mRefreshLayout != null) {
                if (last) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            }
        }
        if (last) {
            loadNoMoreData();
        }
    }

    /** The list element type: the first type argument given by a subclass. */
    private Type itemType() {
        // Walks up from the runtime class to BaseListActivity and takes the first type argument
        // that names an actual type; e.g. class A extends BaseListActivity<Order, BaseViewHolder>
        // yields Order.
        for (Class<?> c = getClass(); c != null && c != BaseListActivity.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                // A type variable, as in a generic intermediate subclass, is skipped, so the
                // search moves one level higher.
                if (arg instanceof Class || arg instanceof ParameterizedType) {
                    return arg;
                }
            }
        }
        // Without a concrete argument, items decode as Object, which Gson turns into maps rather
        // than instances of T.
        return Object.class;
    }
}
