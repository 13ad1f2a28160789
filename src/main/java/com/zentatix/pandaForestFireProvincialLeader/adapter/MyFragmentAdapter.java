/*
 * Feeds a ViewPager from a list of fragments: page n is element n, and the page count is the list
 * size, read from the list on each call.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的页面适配器，页面就是传入的 Fragment 列表，顺序即页码。
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList;

    public MyFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
