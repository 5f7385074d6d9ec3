/*
 * Binds the list, refresh layout and confirm button of RecoveryClassActivity and routes confirm
 * clicks to onViewClicked. unbind clears the fields and removes the click listener.
 */
package com.telrorex.ui.recoveryclass;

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

public class RecoveryClassActivity_ViewBinding implements Unbinder {
  private RecoveryClassActivity target;

  /**
   * Kept so unbind can remove the click listener from the confirm view.
   */
  private View view2131296857;

  @UiThread
  public RecoveryClassActivity_ViewBinding(RecoveryClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecoveryClassActivity_ViewBinding(final RecoveryClassActivity target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // The same view is assigned to tvSure and also given the click listener below.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", SuperTextView.class);
    view2131296857 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one quick burst of taps confirms
    // once.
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
    RecoveryClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.swipeRefresh = null;
    target.tvSure = null;

    // Removing the listener drops the reference to target held by the anonymous listener.
    view2131296857.setOnClickListener(null);
    view2131296857 = null;
  }
}
