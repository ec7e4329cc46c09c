/*
 * Lists the customer's orders for one status filter, a page at a time, and handles the actions on
 * each order row. onCreate reads the filter and subscribes to EventBus. onCreateView builds the
 * row adapter, sends row taps to the detail screen and button taps to onAction, ties
 * pull-to-refresh and load-more to loadData, and starts a first load. loadData posts to MY_ORDER
 * with the page number and PAGE_SIZE in the URL path. It advances `page` only after a successful
 * answer. A successful delete, or an order-change, pay-success or notify event from elsewhere,
 * reloads the list from page 1 while the view exists.
 */
package com.ralrerex.customer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrerex.customer.R;
import com.ralrerex.customer.activity.MainActivity;
import com.ralrerex.customer.activity.OrderDetailActivity;
import com.ralrerex.customer.activity.PayActivity;
import com.ralrerex.customer.activity.PingJiaActivity;
import com.ralrerex.customer.bean.OrderBean;
import com.ralrerex.customer.bean.OrderResp;
import com.ralrerex.customer.utils.Constants;
import com.ralrerex.customer.utils.HttpConst;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.feim.common.bean.MessageEvent;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.TimeUtil;
import com.feim.common.utils.ToastUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One tab of OrderListActivity: the customer's orders for a status filter ("" all, "1", "2",
 * "8" in progress, "6"), paged, with the row actions the order's status allows.
 */
public class OrderFragment extends Fragment {

    /**
     * Sent as the last URL path segment of every list request; the server's allPage answer is
     * counted in pages of this size.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Indexed directly by the order's status code, so slot 0 is an unused blank and codes 1 to 7
     * have labels.
     */
    private static final String[] STATUS_NAMES = {"", "待付款", "待接单", "待装车", "运送中", "已送达", "已完成", "已取消"};

    /**
     * Sent as the "status" form field on every list request.
     */
    private String status;
    /**
     * The last page that loaded successfully. A failed load-more leaves it alone, so the next
     * load-more asks for the same page again.
     */
    private int page = 1;
    private SmartRefreshLayout mRefreshLayout;
    private BaseQuickAdapter<OrderBean, BaseViewHolder> mAdapter;

    /**
     * Fragments are recreated from their arguments, so the filter goes in the Bundle rather than a
     * field.
     */
    public static OrderFragment newInstance(String status) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments or no "status" key, the filter falls back to the empty string.
        status = getArguments() == null ? "" : getArguments().getString("status", "");
        // The subscription lasts from onCreate to onDestroy, longer than the view. For that reason
        // onEventComing checks getView() before it reloads.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_order) {
            @Override
            protected void convert(BaseViewHolder holder, OrderBean item) {
                // The status drives both the label and which action buttons are visible.
                int s = item.getStatus();
                holder.setText(R.id.tv_orderno, "订单号：" + item.getOrderno());
                // Codes outside 1 to 7 show no label. For example, 3 shows STATUS_NAMES[3], while
                // 0 and 8 both show "".
                holder.setText(R.id.tv_status, s > 0 && s < STATUS_NAMES.length ? STATUS_NAMES[s] : "");
                // The start time is multiplied by 1000L to turn it into milliseconds. The L makes
                // the product a long.
                holder.setText(R.id.tv_time, "装车时间：" + TimeUtil.millis2String(item.getCarloadTimeStart() * 1000L));
                holder.setText(R.id.tv_from, item.getOrigin());
                holder.setText(R.id.tv_to, item.getDestination());
                holder.setText(R.id.tv_price, "¥" + item.getTotalDriver());
                // Pay shows only for status 1, rating only for 6, and delete for 6 or 7. tv_again
                // is not toggled here, so the layout alone sets its visibility.
                holder.setGone(R.id.tv_pay, s != 1);
                holder.setGone(R.id.tv_pingjia, s != 6);
                holder.setGone(R.id.tv_delete, s != 6 && s != 7);
            }
        };
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View v, int position) {
                // The detail screen gets both the order number and its status.
                OrderBean order = mAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("orderno", order.getOrderno());
                bundle.putInt("status", order.getStatus());
                ActivityRouter.startActivity(getContext(), OrderDetailActivity.class, bundle);
            }
        });
        // BaseQuickAdapter reports a child click only for ids registered here, so a new row button
        // must be added to this list.
        mAdapter.addChildClickViewIds(R.id.tv_pay, R.id.tv_pingjia, R.id.tv_again, R.id.tv_delete);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View v, int position) {
                onAction(v.getId(), mAdapter.getItem(position));
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        // Every new view starts again from page 1.
        loadData(true);
        return view;
    }

    /**
     * Chooses the action by the id of the tapped button. Every target screen receives the order
     * number in the same Bundle.
     */
    private void onAction(int id, final OrderBean order) {
        Bundle bundle = new Bundle();
        bundle.putString("orderno", order.getOrderno());
        if (id == R.id.tv_pay) {
            bundle.putInt("payModeId", 2);
            ActivityRouter.startActivity(getContext(), PayActivity.class, bundle);
        } else if (id == R.id.tv_pingjia) {
            ActivityRouter.startActivity(getContext(), PingJiaActivity.class, bundle);
        } else if (id == R.id.tv_again) {
            // MainActivity is singleTask: it comes to the front and prefills its form in onNewIntent.
            ActivityRouter.startActivity(getContext(), MainActivity.class, bundle);
        } else if (id == R.id.tv_delete) {
            // Delete waits for the user to confirm. The popup is thrown away when it closes.
            new XPopup.Builder(getContext()).isDestroyOnDismiss(true)
                    .asConfirm("", "确定删除该订单？", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            delete(order.getOrderno());
                        }
                    })
                    .show();
        }
    }

    /**
     * The list is not changed here. It reloads when this fragment receives the ACTION_ORDER_CHANGE
     * event that onSuccess posts.
     */
    private void delete(String orderno) {
        Map<String, String> map = new HashMap<>();
        map.put("orderno", orderno);
        OkUtil.post(HttpConst.DELETE_ORDER, map, new JsonCallback<ResponseBean<Object>>() {
            @Override
            public void onSuccess(ResponseBean<Object> bean) {
                ToastUtil.show("删除成功");
                // Every order tab, this one included, reloads; false keeps OrderDetailActivity quiet.
                EventBus.getDefault().post(new MessageEvent<>(Constants.ACTION_ORDER_CHANGE, false));
            }

            @Override
            public Context showLoadingDialog() {
                return getActivity();
            }
        });
    }

    private void loadData(final boolean refresh) {
        // A refresh always asks for page 1. Otherwise it asks for the page after the last good
        // one: with page = 2, load-more requests page 3.
        final int nextPage = refresh ? 1 : page + 1;
        Map<String, String> map = new HashMap<>();
        map.put("status", status);
        // With nextPage 3 the request goes to MY_ORDER + "/3/10".
        OkUtil.post(HttpConst.MY_ORDER + "/" + nextPage + "/" + PAGE_SIZE, map, new JsonCallback<ResponseBean<OrderResp>>() {
            @Override
            public void onSuccess(ResponseBean<OrderResp> bean) {
                // The answer can arrive after the view is destroyed. The adapter and refresh
                // layout then belong to a dead view, so the answer is dropped.
                if (getView() == null) {
                    return;
                }
                // The page is committed only here, after a successful answer.
                page = nextPage;
                List<OrderBean> list = bean.getData().getInfos();
                // A null list becomes empty. A refresh then clears the rows, and a load-more adds
                // nothing.
                if (list == null) {
                    list = new ArrayList<>();
                }
                // For example, allPage 3 and page 3 give true. allPage 0 on page 1 also gives
                // true, so an empty result turns load-more off.
                boolean noMore = page >= bean.getData().getAllPage();
                if (refresh) {
                    // A refresh replaces the rows and sets the no-more flag both ways, so an
                    // earlier "no more" state is cleared when more pages exist.
                    mAdapter.setList(list);
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.setNoMoreData(noMore);
                } else {
                    mAdapter.addData(list);
                    if (noMore) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            protected void onError(Exception e) {
                // The base error handling runs first. After that the indicator stops with a
                // failure state, and `page` stays unchanged.
                super.onError(e);
                if (getView() == null) {
                    return;
                }
                if (refresh) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * Runs on the main thread because it starts loadData, whose callbacks touch the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComing(MessageEvent event) {
        int code = event.getCode();
        // Only these three codes trigger a reload. Events that arrive while the view is gone are
        // ignored, and onCreateView loads again later anyway.
        if ((code == Constants.ACTION_ORDER_CHANGE || code == Constants.ACTION_PAY_SUCCESS || code == Constants.ACTION_NOTIFY_ORDER_CHANGE) && getView() != null) {
            loadData(true);
        }
    }
}
