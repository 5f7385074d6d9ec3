/*
 * Shows recovery orders in a tab strip with a swipeable pager, creating one list fragment per tab
 * title from a string array. Each fragment gets its 1-based tab position as "currentId".
 * `currentId` holds the selected 0-based tab index. It can change from the launching intent, from
 * the user selecting a page, or from a broadcast on `orderAction`. A page selection and a
 * broadcast both ask the adapter to reload that page's fragment. The receiver is registered in
 * `initViews` and must be unregistered in `onDestroy`.
 */
package com.telrorex.ui.recoveryorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.telrorex.adapter.OrderFragmentAdapter;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.ui.BaseFragment;
import com.telrorex.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

public class RecoveryOrderActivity extends BaseActivity {
    /**
     * Action that other screens broadcast, with a 0-based "currentId" tab index extra, to switch
     * this screen to that tab and reload it.
     */
    public static String orderAction = "recovery.order.action.reload.fragment";

    @BindView(R.id.tl_order)
    TabLayout tlOrder;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;
    private String stringTabs[];
    private List<BaseFragment> mFragments = new ArrayList<>();
    private OrderFragmentAdapter mFragmentAdapter;
    private int currentId = 0;

    @Override
    protected void initInjector() {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_order;
    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText(R.string.recovery_order);
        // The extra is a 0-based tab index. Without it the first tab opens.
        currentId = getIntent().getIntExtra("currentId", 0);
        // Must run before `initViewPager`, which sizes the fragment list and pager from the
        // `stringTabs` filled here.
        addTabTitle();
        initViewPager();

        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(orderAction);
        // The receiver is a field initialised at construction, so it exists here. Leaving it
        // registered after `onDestroy` would leak the activity.
        registerReceiver(reloadReceiver, intentFilter);
    }

    @Override
    protected void updateViews() {

    }

    private void addTabTitle() {
        stringTabs = getResources().getStringArray(R.array.recovery_order_tabs);

        for (int i = 0; i < stringTabs.length; i++) {
            tlOrder.addTab(tlOrder.newTab().setText(stringTabs[i]));
        }
        tlOrder.setTabMode(TabLayout.MODE_FIXED);
    }

    private void initViewPager() {
        for (int i = 0; i < stringTabs.length; i++) {
            RecoveryOrderFragment recoveryOrderFragment = new RecoveryOrderFragment();
            Bundle bundle = new Bundle();
            // Fragments take the tab position plus one, so the first tab (index 0) asks the server
            // for category 1.
            bundle.putInt("currentId", i + 1);
            recoveryOrderFragment.setArguments(bundle);
            mFragments.add(recoveryOrderFragment);
        }
        mFragmentAdapter = new OrderFragmentAdapter(getSupportFragmentManager(), mFragments, stringTabs);
        vpOrder.setAdapter(mFragmentAdapter);
        // A limit equal to the tab count keeps every fragment alive, so switching tabs does not
        // rebuild their lists.
        vpOrder.setOffscreenPageLimit(stringTabs.length);
        tlOrder.setupWithViewPager(vpOrder);
        // Set before the listener is attached, so the initial selection does not trigger
        // `reloadFragment`; each fragment loads its first page on its own.
        vpOrder.setCurrentItem(currentId);

        vpOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentId = position;
                // Asks the adapter to reload the newly selected fragment whenever the user changes
                // tabs.
                mFragmentAdapter.reloadFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the reload action is handled, because the filter registers only that action.
            if (intent.getAction().equals(orderAction)) {
                currentId = intent.getIntExtra("currentId", 0);
                MyLog.e("yang", "广播currentId====" + currentId);
                vpOrder.setCurrentItem(currentId);
                mFragmentAdapter.reloadFragment(currentId);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the `registerReceiver` call in `initViews`.
        unregisterReceiver(reloadReceiver);
    }
}
