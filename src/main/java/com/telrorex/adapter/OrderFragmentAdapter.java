/*
 * Pages order fragments in a pager, taking tab titles from a parallel array. The page count comes
 * from the title array, so the fragment list must hold at least as many entries, in the same order
 * as the titles. reloadFragment lets the host ask one page to reload its data.
 */
package com.telrorex.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telrorex.ui.BaseFragment;

import java.util.List;

public class OrderFragmentAdapter extends FragmentStatePagerAdapter {

    private String[] mTitles;
    private List<BaseFragment> mFragments;

    public OrderFragmentAdapter(FragmentManager fm, List<BaseFragment> mFragments, String[] mTitles) {
        super(fm);
        this.mTitles = mTitles;
        this.mFragments = mFragments;
    }

    @Override
    public int getCount() {
        // Counting titles rather than fragments means that a shorter fragment list fails in
        // getItem, not here.
        return mTitles.length;
    }

    @Override
    public BaseFragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    /**
     * Calls reloadData on the list's fragment at that index.
     */
    public void reloadFragment(int position){
        mFragments.get(position).reloadData();
    }
}
