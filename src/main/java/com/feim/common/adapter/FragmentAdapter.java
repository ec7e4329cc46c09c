/*
 * Feeds a ViewPager from a fragment list the caller owns. getItem and getCount read the fragments,
 * and getPageTitle reads the titles list at the same index.
 */
package com.feim.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a list of fragments, titled from a parallel list of titles.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null titles list, or one shorter than the fragments, gives a null title; e.g. three
        // fragments with two titles leaves page 2 untitled.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
