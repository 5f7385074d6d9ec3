/*
 * Binds RecoveryAddressListActivity's swipe layout, list and add button from the given root and
 * sends add-button clicks to onViewClicked(), which takes no argument. unbind() nulls the three
 * fields, detaches the listener and throws on a second call.
 */
package com.telrorex.ui.applymerchent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.telrorex.shopping.R;

public class RecoveryAddressListActivity_ViewBinding implements Unbinder {
  private RecoveryAddressListActivity target;

  private View tvAddAddressClickView;

  @UiThread
  public RecoveryAddressListActivity_ViewBinding(RecoveryAddressListActivity target) {
    // Searches under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecoveryAddressListActivity_ViewBinding(final RecoveryAddressListActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_address, "field 'tvAddAddress' and method 'onViewClicked'");
    target.tvAddAddress = Utils.castView(view, R.id.tv_add_address, "field 'tvAddAddress'", SuperTextView.class);
    tvAddAddressClickView = view;
    // Clicks are debounced, and the view is not passed on because this is the screen's only bound
    // click target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecoveryAddressListActivity target = this.target;
    // Reading and then clearing target first makes a repeated unbind() throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.rvList = null;
    target.tvAddAddress = null;

    // The saved view is used here because tvAddAddress has just been nulled. Removing the listener
    // drops its hold on the activity.
    tvAddAddressClickView.setOnClickListener(null);
    tvAddAddressClickView = null;
  }
}
