/*
 * Lets the user pick a driver from a paged list and returns the pick to the calling screen as an
 * activity result. The list has two sources, chosen by isHistory: a GET of past drivers, or a POST
 * search keyed by searchKeyword. The search button and the text watcher switch between these
 * sources, and each switch reloads from page 1. Pull-to-refresh, the reload view and mode switches
 * call getData(false), which replaces the list; reaching the end calls getData(true), which
 * appends the next page. All these calls share one page counter, so a failed append steps it back.
 */
package com.ralrerex.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrerex.customer.R;
import com.ralrerex.customer.adapter.DriverAdapter;
import com.ralrerex.customer.bean.DriverBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ToastUtil;
import com.feim.common.widget.Divider;
import com.feim.common.widget.state.ErrorCallback;
import com.feim.common.widget.state.LoadingCallback;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择司机
 */
public class DriverActivity extends BaseActivity {
    /**
     * Wraps the refresh layout, or the list if the layout is absent. A failed first-page load then
     * shows an error view, and tapping it reloads page 1. getData uses this field, so it must be
     * set before any answer arrives.
     */
    protected LoadService loadService;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.et_keyword)
    EditText et_keyword;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.tv_list_title)
    TextView tv_list_title;

    /**
     * Page number of the last request, starting at 1. getData(true) raises it before the request,
     * and a failed append lowers it again.
     */
    int page = 1;
    int pageSize = 10;
    /**
     * True while the list shows past drivers, false while it shows search results. getData reads
     * it to pick the endpoint and to decide whether an empty answer raises a toast.
     */
    boolean isHistory = true;
    /**
     * The keyword last searched; load-more and reload ask for it, not for the box's current text.
     */
    String searchKeyword = "";

    RecyclerView.LayoutManager layoutManager;
    BaseQuickAdapter<DriverBean, BaseViewHolder> mAdapter;

    @OnClick({R.id.iv_clear, R.id.tv_search})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                et_keyword.setText("");
                break;
            case R.id.tv_search:
                // Only three of the four mode and keyword pairs act. History with a keyword enters
                // search, search with no keyword returns to history, and search with a keyword
                // searches again. History with an empty box only stores the empty keyword. For
                // example, typing "  li " in history mode stores "li" and posts it for page 1.
                String keyword = et_keyword.getText().toString().trim();
                searchKeyword = keyword;
                if (isHistory && !TextUtils.isEmpty(keyword)) {
                    isHistory = false;
                    tv_list_title.setText("从搜索中选择");
                    getData(false);
                } else if (!isHistory && TextUtils.isEmpty(keyword)) {
                    isHistory = true;
                    tv_list_title.setText("从历史记录中选择");
                    getData(false);
                } else if (!isHistory && !TextUtils.isEmpty(keyword)) {
                    getData(false);
                }
                break;
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        // A tap on the error view shows the loading view first, then fetches page 1 in the current
        // mode, so a retry goes to the endpoint that failed.
        loadService = LoadSir.getDefault().register(mRefreshLayout == null ? mRecyclerView : mRefreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                getData(false);
            }
        });

        et_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box, by typing or with the clear icon, leaves search mode at once
                // and reloads history without waiting for the search button. Text made only of
                // spaces counts as empty.
                if (!isHistory && TextUtils.isEmpty(et_keyword.getText().toString().trim())) {
                    isHistory = true;
                    tv_list_title.setText("从历史记录中选择");
                    getData(false);
                }

                if (TextUtils.isEmpty(et_keyword.getText().toString().trim())) {
                    iv_clear.setVisibility(View.GONE);
                } else {
                    iv_clear.setVisibility(View.VISIBLE);
                }
            }
        });
        initList();
    }

    @Override
    protected void initData() {
        getData(false);
    }


    protected void initList() {
        layoutManager = new LinearLayoutManager(this);
        mAdapter = new DriverAdapter(new ArrayList<>());

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(Divider.builder()
                .color(getResources().getColor(R.color.colorDivider))
                .height(1)
                .build());

        mAdapter.setEmptyView(R.layout.base_empty);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The chosen driver goes back under the "driverBean" extra with RESULT_OK, and the
                // screen closes.
                Intent intent = new Intent();
                DriverBean driverBean = (DriverBean) adapter.getItem(position);
                intent.putExtra("driverBean", driverBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        //内容不满一页时也允许加载更多
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(true);
            }
        });
    }

    protected void getData(final boolean isLoadMore) {
        // A replace asks for page 1 and an append for the next page. With page at 2, a load-more
        // asks for page 3, and any refresh resets it to 1.
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        getData(new JsonCallback<ResponseBean<List<DriverBean>>>() {
            @Override
            public void onSuccess(ResponseBean<List<DriverBean>> response) {
                if (isLoadMore) {
                    mAdapter.addData(response.getData());
                    mRefreshLayout.finishLoadMore();
                } else {
                    loadService.showSuccess();
                    mAdapter.setList(response.getData());
                    mRefreshLayout.finishRefresh();
                }
                // In search mode an empty answer raises a toast, whether it was the first page or
                // an appended one. In history mode only the adapter's empty view covers an empty
                // first page.
                if (!isHistory) {
                    if (response.getData().size() == 0) {
                        ToastUtil.show("没有搜索到相关司机");
                    }
                }
            }

            @Override
            protected void onError(Exception e) {
                // Undoes the page++ above, so the next load-more asks for the same page again. For
                // example, a failed request for page 3 leaves page at 2. A failed replace shows
                // the error view instead.
                if (isLoadMore) {
                    page--;
                    mRefreshLayout.finishLoadMore(false);
                } else {
                    loadService.showCallback(ErrorCallback.class);
                    mRefreshLayout.finishRefresh(false);

                }
            }
        });

    }

    /**
     * Builds the request from the shared page, pageSize, isHistory and searchKeyword, so callers
     * set those first. History is a GET with no parameters; page 2 gives /api/driver/info/2/10.
     * Search POSTs the keyword to /api/search/driver/2/10.
     */
    private void getData(JsonCallback<ResponseBean<List<DriverBean>>> callback) {
        Map<String, String> param = new HashMap<>();
        if (isHistory) {
            OkUtil.get("/api/driver/info/" + page + "/" + pageSize, param, callback);
        } else {
            param.put("keyword", searchKeyword);
            OkUtil.post("/api/search/driver/" + page + "/" + pageSize, param, callback);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driver;
    }

}
