/*
 * Shows a tabbed screen of help requests, with one tab per entry of the help_order_tabs string
 * array and one HelpOrderFragment per tab. Each fragment is told its tab index through the
 * "currentId" argument. The first tab shown comes from the intent's "currentId" extra. Selecting a
 * page stores its index and asks the adapter to reload that fragment. A broadcast carrying
 * orderAction lets other screens jump to a tab and reload it; the receiver is registered in
 * initViews and unregistered in onDestroy.
 */
package com.telrorex.ui.helpordel;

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
 * 求助
 */
public class HelpOrderActivity extends BaseActivity {
    /**
     * Action name shared by the senders and the receiver below; a broadcast must use exactly this
     * string to reach reloadReceiver.
     */
    public static String orderAction = "help.order.action.reload.fragment";

    @BindView(R.id.tl_order)
    TabLayout tlOrder;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;

    private List<BaseFragment> mFragments = new ArrayList<>();
    private String[] stringTabs;
    private OrderFragmentAdapter mFragmentAdapter;
    /**
     * Index of the visible tab, set from the launching intent, from page selection and from
     * broadcasts; a missing extra gives 0, the first tab.
     */
    private int currentId = 0;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_order;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText(R.string.help_order);
        currentId = getIntent().getIntExtra("currentId",0);
        addTabTitle();
        initViewPager();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(orderAction);
        // This registration is paired with unregisterReceiver in onDestroy.
        registerReceiver(reloadReceiver, intentFilter);
    }

    private void addTabTitle() {
        // addTabTitle must run before initViewPager, because the pager loop and the offscreen
        // limit both read stringTabs.
        stringTabs = getResources().getStringArray(R.array.help_order_tabs);
        for (int i = 0; i < stringTabs.length; i++) {
            tlOrder.addTab(tlOrder.newTab().setText(stringTabs[i]));
        }
        tlOrder.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * 加载viewpager
     */
    private void initViewPager() {
        for (int i = 0; i < stringTabs.length; i++) {
            HelpOrderFragment myOrderFragment = new HelpOrderFragment();
            Bundle bundle = new Bundle();
            // The fragment sends this index to the server as "iid", so the order of the string
            // array decides which list each tab shows.
            bundle.putInt("currentId",i);
            myOrderFragment.setArguments(bundle);
            mFragments.add(myOrderFragment);
        }
        mFragmentAdapter = new OrderFragmentAdapter(getSupportFragmentManager(), mFragments, stringTabs);
        vpOrder.setAdapter(mFragmentAdapter);
        // A limit equal to the tab count keeps every fragment alive, so switching tabs does not
        // recreate them.
        vpOrder.setOffscreenPageLimit(stringTabs.length);
        tlOrder.setupWithViewPager(vpOrder);
        // This is set before the listener is added, so the starting tab does not trigger
        // reloadFragment.
        vpOrder.setCurrentItem(currentId);
        vpOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentId = position;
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
            if (intent.getAction().equals(orderAction)) {
                // A missing extra falls back to the first tab.
                currentId = intent.getIntExtra("currentId",0);
                MyLog.e("yang", "广播currentId====" + currentId);
                vpOrder.setCurrentItem(currentId);
                // onPageSelected fires only when the page actually changes, so this call reloads
                // the tab even when it is already showing.
                mFragmentAdapter.reloadFragment(currentId);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(reloadReceiver);
    }

    @Override
    protected void updateViews() {

    }
}
