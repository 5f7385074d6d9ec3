/*
 * Shows the user's orders as one tab and one page per entry in the work_order_tabs string array.
 * Each page is an OrderFragment that gets its own index through a currentId argument. The starting
 * page comes from the launching intent's currentId extra, and selecting a page by swipe or tab
 * reloads its fragment through the adapter. A receiver, registered in initViews and removed in
 * onDestroy, listens for orderAction broadcasts such as those HandleOrderStatus sends after an
 * order action. It then jumps to and reloads the tab index the broadcast carries.
 */
package com.telrorex.ui.order;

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

/**
 * desc   : 工单页面
 */

public class OrderActivity extends BaseActivity {

    @BindView(R.id.tl_order)
    TabLayout tlOrder;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;

    private List<BaseFragment> mFragments = new ArrayList<>();
    private String[] stringTabs;
    private OrderFragmentAdapter mFragmentAdapter;

    /**
     * Action string shared with senders such as HandleOrderStatus; the receiver's filter and check
     * both match on it.
     */
    public static String orderAction = "order.action.reload.fragment";
    /**
     * Index of the selected tab; updated both by page selection and by incoming broadcasts.
     */
    private int currentId = 0;       //初始化位于第一个

    @Override
    protected void initInjector() {
    }

    @Override
    protected void updateViews() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText(R.string.my_order);
        // Read before the tabs and pages exist, and applied only once the pager has its adapter.
        currentId = getIntent().getIntExtra("currentId", 0);
        addTabTitle();
        initViewPager();
        //动态注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(orderAction);
        // Registered here and removed in onDestroy, so these two calls must stay paired.
        registerReceiver(reloadReceiver, filter);
    }

    private void addTabTitle() {
        // The tab count follows the array length, and initViewPager relies on stringTabs being set
        // here first.
        stringTabs = getResources().getStringArray(R.array.work_order_tabs);
        for (int i = 0; i < stringTabs.length; i++) {
            tlOrder.addTab(tlOrder.newTab().setText(stringTabs[i]));
        }
        tlOrder.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    private void initViewPager() {
        for (int i = 0; i < stringTabs.length; i++) {
            OrderFragment fragment = new OrderFragment();
            Bundle bundle = new Bundle();
            // Each fragment gets its tab index, so the third tab's fragment receives currentId 2.
            bundle.putInt("currentId", i);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }

        mFragmentAdapter = new OrderFragmentAdapter(getSupportFragmentManager(), mFragments, stringTabs);
        vpOrder.setAdapter(mFragmentAdapter);
        // Keeps every page in memory, so switching tabs does not recreate fragments and refreshing
        // is left to reloadFragment.
        vpOrder.setOffscreenPageLimit(stringTabs.length);
        tlOrder.setupWithViewPager(vpOrder);

        // Set before the listener is added, so jumping to the starting page does not call
        // reloadFragment.
        vpOrder.setCurrentItem(currentId);

        //监听viewpager页面切换
        vpOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentId = position;
                mFragmentAdapter.reloadFragment(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 广播接收者
     * （用于在订单各种操作后重新刷新界面）
     */
    private BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(orderAction)) {
                currentId = intent.getIntExtra("currentId", 0);
                MyLog.e("yang", "广播currentId====" + currentId);
                // The explicit reload below is still needed when the tab is already selected,
                // because no page-selected event fires then.
                vpOrder.setCurrentItem(currentId);
                mFragmentAdapter.reloadFragment(currentId);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initViews.
        unregisterReceiver(reloadReceiver);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_order;
    }
}
