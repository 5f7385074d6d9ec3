/*
 * Pages through a fixed list of fragments, with tab titles taken from a parallel list of
 * RecoveryClassEntity items. Both lists are indexed by the same position, so they must stay the
 * same length and in the same order.
 */
package com.telrorex.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telrorex.entity.RecoveryClassEntity;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private List<RecoveryClassEntity> mTitles;
    private Context mContext;
    private FragmentManager fm;

    public FragmentAdapter(Context context, FragmentManager fm, List<Fragment> mFragments, List<RecoveryClassEntity> mTitles) {
        super(fm);
        this.fm = fm;
        mContext = context;
        this.mFragments = mFragments;
        this.mTitles = mTitles;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter uses this id to tag and later find each fragment in the
        // FragmentManager. The id comes from the int argument "tag", or 0 if it is absent, so two
        // pages with the same value would resolve to the same fragment.
        return mFragments.get(position).getArguments().getInt("tag", 0);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position).getName();
    }

    /**
     * 总是返回 POSITION_NONE，使数据刷新时页面被重新创建。
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
