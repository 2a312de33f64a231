/*
 * Feeds the main screen's pager one Fragment per page, indexed by position, from a list the caller
 * supplies.
 */
package com.weltedex.dyap.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页底部tab的页面
 */
public class MainTabAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public MainTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Keeps a reference to the caller's list, not a copy, so later changes to that list change
        // the pages.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager keeps created fragments in the FragmentManager, so getItem is called only the
        // first time a page is needed.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
