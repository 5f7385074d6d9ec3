/*
 * Home screen that adds every fragment from DataGenerator to main_container once, then switches
 * between them with show and hide instead of replacing them. Tab i is a custom view matching
 * fragment i. Selecting a tab calls showFragment, which swaps the tab icons, sets visibility hints
 * and commits one transaction.
 */
package com.telrorex.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;

import butterknife.BindView;

import com.telrorex.entity.generator.DataGenerator;
import com.telrorex.shopping.R;

public class MainActivity extends BaseActivity {

    /**
     * Static, so it is shared across instances and tracks whether a MainActivity sits between
     * onResume and onPause.
     */
    public static boolean isForeground = false;

    @BindView(R.id.bottom_tab_layout)
    TabLayout bottomTabLayout;

    private Fragment[] mFragments;
    private int mPosition = 0;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        mFragments = DataGenerator.getFragments();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : mFragments) {
            transaction.add(R.id.main_container, fragment);
        }
        transaction.commit();
        for (int i = 0; i < mFragments.length; i++) {
            bottomTabLayout.addTab(bottomTabLayout.newTab().setCustomView(DataGenerator.getTabView(this, i)));
        }
        bottomTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //购物车和我的需要登录
                if (tab.getPosition() >= 2 && !checkLoginState()) {
                    // Reverts to the last shown tab. For example, from tab 0, tapping tab 3 while
                    // logged out opens login, and then selecting tab 0 fires onTabSelected(0),
                    // which calls showFragment(0) again.
                    bottomTabLayout.getTabAt(mPosition).select();
                    return;
                }
                showFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The listener was registered after the tabs were added, so no callback has shown a
        // fragment yet; this call shows fragment 0 and sets its hint.
        showFragment(0);
    }

    @Override
    protected void updateViews() {

    }

    private void showFragment(int position) {
        mPosition = position;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            // Relies on tab i carrying the custom view from getTabView, which contains tab_image.
            ImageView tabImage = bottomTabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_image);
            tabImage.setImageResource(i == position ? DataGenerator.mTabResSelected[i] : DataGenerator.mTabResNormal[i]);
            // Only the selected index gets true, so fragments that check getUserVisibleHint can
            // delay loading until they are shown.
            mFragments[i].setUserVisibleHint(i == position);
            if (i == position) {
                transaction.show(mFragments[i]);
            } else {
                transaction.hide(mFragments[i]);
            }
        }
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }
}
