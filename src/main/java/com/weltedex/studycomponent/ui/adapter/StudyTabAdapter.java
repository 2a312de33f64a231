/*
 * Feeds a ViewPager from a given list of fragments; the list's order and size decide the pages.
 */
package com.weltedex.studycomponent.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 培训/考试的分页适配器，标签由页面自己添加
 */
public class StudyTabAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public StudyTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Stored by reference, not copied, so getItem and getCount always read the list the caller
        // still holds.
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
