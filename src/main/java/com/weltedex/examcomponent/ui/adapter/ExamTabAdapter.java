/*
 * Serves a fixed list of fragments to a ViewPager; page order and page count come straight from
 * that list.
 */
package com.weltedex.examcomponent.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 考试页的标签页：待考试、已考试各一页
 */
public class ExamTabAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    public ExamTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept by reference, not copied, so later changes to it are seen by getItem
        // and getCount.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
