/*
 * Shows the customer's orders as five swipeable tabs. Each tab title is paired with an
 * OrderFragment built from a status string: "" for all orders, then "1", "2", "8" and "6". The
 * fragments go through a FragmentAdapter into the ViewPager, and the sliding tab strip follows
 * that pager. The first tab shown comes from the intent's "index" extra, which defaults to 0.
 */
package com.ralrerex.customer.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralrerex.customer.R;
import com.ralrerex.customer.fragment.OrderFragment;
import com.feim.common.adapter.FragmentAdapter;
import com.feim.common.base.BaseActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class OrderListActivity extends BaseActivity {
    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    private ArrayList<String> mTitleList = new ArrayList<>(3);
    private ArrayList<Fragment> mFragments = new ArrayList<>(3);


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {

    }

    @Override
    protected void initData() {
        initFragmentList();
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), mFragments, mTitleList);
        mViewPager.setAdapter(adapter);
        // A limit of 5 is at least the four other pages, so every tab's fragment stays alive while
        // the user swipes.
        mViewPager.setOffscreenPageLimit(5);
        // The tab strip takes its titles and page count from the pager's adapter, so the adapter
        // must be set on the pager first.
        mTabLayout.setViewPager(mViewPager);

        int position = getIntent().getIntExtra("index", 0);
        mViewPager.setCurrentItem(position);
    }

    private void initFragmentList() {
        mTitleList.clear();
        mTitleList.add("全部");
        mTitleList.add("待付款");
        mTitleList.add("待接单");
        mTitleList.add("进行中");
        mTitleList.add("已完成");

        // Titles and fragments are handed to the adapter as two parallel lists, so each fragment
        // must be added in the same order as its title.
        mFragments.add(OrderFragment.newInstance(""));
        mFragments.add(OrderFragment.newInstance("1"));
        mFragments.add(OrderFragment.newInstance("2"));
        mFragments.add(OrderFragment.newInstance("8"));
        mFragments.add(OrderFragment.newInstance("6"));
    }
}
