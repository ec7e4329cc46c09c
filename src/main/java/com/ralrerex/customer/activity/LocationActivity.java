/*
 * Lets the user pick a place from one list that joins the latest server search results with the
 * stored history of chosen places. initView reads the history from preferences once, showList
 * filters it by the typed keyword and the selected city chip on every redraw, and choose rewrites
 * it. Typing drops the server results, tapping a chip or the search button redraws the list, and
 * choosing a row closes the screen with that row as the result. The fields city, searchList and
 * history are the state that every redraw reads.
 */
package com.ralrerex.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrerex.customer.R;
import com.ralrerex.customer.adapter.LocationAdapter;
import com.ralrerex.customer.bean.LocationBean;
import com.ralrerex.customer.utils.Constants;
import com.ralrerex.customer.utils.HttpConst;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.JsonUtil;
import com.feim.common.utils.SpUtil;
import com.feim.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Place search. Lists the saved places (filtered by the typed text and the chosen recent city);
 * 搜索 asks the server for places matching the text. The chosen place is saved to the history and
 * answered as "locationBean" with RESULT_OK.
 */
public class LocationActivity extends BaseActivity {

    EditText et_keyword;
    LinearLayout ll_city;
    RecyclerView recycler_view;
    LocationAdapter mAdapter;

    /**
     * Stored places, newest first, kept to at most 20 entries by choose; parsed from the
     * KEY_LOCATION_LIST JSON.
     */
    List<LocationBean> history;
    /**
     * Server results for the last search, shown above the matching history.
     */
    List<LocationBean> searchList = new ArrayList<>();
    /**
     * Selected city chip. The empty string means no city filter, both in showList and in the city
     * parameter of search.
     */
    String city = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        et_keyword = findViewById(R.id.et_keyword);
        ll_city = findViewById(R.id.ll_city);
        recycler_view = findViewById(R.id.recycler_view);
        String json = SpUtil.getInstance().getStringValue(Constants.KEY_LOCATION_LIST);
        // When the stored value is empty, the code starts a new empty list and does not parse
        // anything.
        history = TextUtils.isEmpty(json) ? new ArrayList<LocationBean>() : JsonUtil.toList(json, LocationBean.class);

        // The adapter starts empty, and the showList call at the end of initView fills it.
        mAdapter = new LocationAdapter(new ArrayList<LocationBean>());
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The tapped row may be a server result or a history entry. Both go through
                // choose, which also moves a history entry back to the top.
                choose((LocationBean) adapter.getItem(position));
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
                // Any edit drops the server results, because they belong to the earlier text. The
                // list falls back to the history entries that match the new text.
                searchList.clear();
                showList();
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        // Chips are built before the first showList. city is still empty then, so the first list
        // shows all of the history.
        initCity();
        showList();
    }

    @Override
    protected void initData() {
    }

    /**
     * Recent cities (LOCAL_CITY_ARRAY, comma list) as chips; a tapped chip filters, tapped again
     * clears the filter.
     */
    private void initCity() {
        // When the stored list is empty, split gives one empty string, and the check below skips
        // it, so no chips appear.
        for (String name : SpUtil.getInstance().getStringValue(Constants.LOCAL_CITY_ARRAY).split(",")) {
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            TextView chip = new TextView(this);
            chip.setText(name);
            chip.setPadding(30, 10, 30, 10);
            chip.setBackgroundResource(R.drawable.r_huixian30);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = 20;
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = ((TextView) v).getText().toString();
                    // Toggle: with city empty, tapping chip A sets city to A. Tapping A again
                    // resets it to empty. Tapping chip B while A is selected switches straight to
                    // B.
                    city = city.equals(name) ? "" : name;
                    // Every chip is recoloured and only the one equal to city is highlighted, so
                    // at most one stands out. The cast expects ll_city to hold only these chips.
                    for (int i = 0; i < ll_city.getChildCount(); i++) {
                        TextView c = (TextView) ll_city.getChildAt(i);
                        c.setBackgroundResource(city.equals(c.getText().toString()) ? R.drawable.r_huangxian30 : R.drawable.r_huixian30);
                    }
                    showList();
                }
            });
            ll_city.addView(chip, lp);
        }
    }

    private void showList() {
        String keyword = et_keyword.getText().toString().trim();
        // Server results come first and are shown unfiltered; only the history entries are
        // filtered below.
        List<LocationBean> list = new ArrayList<>(searchList);
        for (LocationBean bean : history) {
            // A history entry passes when the city filter is off or matches exactly, and the
            // keyword is empty or appears in its title or its snippet. For example, keyword 站
            // keeps an entry whose snippet contains 站 even if its title does not.
            if ((TextUtils.isEmpty(city) || city.equals(bean.getCity()))
                    && (TextUtils.isEmpty(keyword) || contains(bean.getTitle(), keyword) || contains(bean.getSnippet(), keyword))) {
                list.add(bean);
            }
        }
        mAdapter.setList(list);
    }

    private boolean contains(String text, String keyword) {
        // Case-sensitive substring test; a null field never matches.
        return text != null && text.contains(keyword);
    }

    private void search() {
        String keyword = et_keyword.getText().toString().trim();
        // Text that is empty after trimming sends no request.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.show("请输入地址");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        // The chip selection goes with the request, as an empty string when no chip is chosen.
        params.put("city", city);
        OkUtil.get(HttpConst.POSITION_INFO, params, new JsonCallback<ResponseBean<List<LocationBean>>>() {
            @Override
            public void onSuccess(ResponseBean<List<LocationBean>> bean) {
                // The new answer replaces the earlier results instead of adding to them. A null
                // data list counts as no results and still redraws.
                searchList.clear();
                if (bean.getData() != null) {
                    searchList.addAll(bean.getData());
                }
                if (searchList.isEmpty()) {
                    ToastUtil.show("没有搜索到相关地址");
                }
                showList();
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    /**
     * Saves the place first in the history (no duplicates, at most 20) and answers it.
     */
    private void choose(LocationBean bean) {
        // Walking backwards lets remove(i) run without skipping the next element. Two entries
        // count as the same place when their titles match and both coordinates are exactly equal.
        for (int i = history.size() - 1; i >= 0; i--) {
            LocationBean old = history.get(i);
            if (TextUtils.equals(old.getTitle(), bean.getTitle()) && old.getLon() == bean.getLon() && old.getLat() == bean.getLat()) {
                history.remove(i);
            }
        }
        bean.setSaved(true);
        // The size is at most 21 here. For example, a new place added to a full history of 20
        // gives 21 and the loop drops the oldest. A place chosen again was removed above, so the
        // size does not grow.
        history.add(0, bean);
        while (history.size() > 20) {
            history.remove(history.size() - 1);
        }
        // The history is written before the result is set, so the next time the screen opens the
        // chosen place is listed first.
        SpUtil.getInstance().setStringValue(Constants.KEY_LOCATION_LIST, JsonUtil.toString(history));
        setResult(RESULT_OK, new Intent().putExtra("locationBean", bean));
        finish();
    }
}
