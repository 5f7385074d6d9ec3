/*
 * Binds MyRecoveryCarActivity's annotated fields to views under a root view and routes clicks on
 * the back and detail views to its onViewClicked. The one-argument constructor uses the window's
 * decor view as that root. unbind reverses the work: it clears the fields and click listeners and
 * throws if called a second time.
 */
package com.telrorex.ui.newui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.telrorex.shopping.R;

public class MyRecoveryCarActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private MyRecoveryCarActivity target;

  /**
   * Kept so unbind can remove the click listeners from these two views.
   */
  private View imgBackView;
  private View tvDetailView;

  @UiThread
  public MyRecoveryCarActivity_ViewBinding(MyRecoveryCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRecoveryCarActivity_ViewBinding(final MyRecoveryCarActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the description string names the
    // field in the error message.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tvDetail' and method 'onViewClicked'");
    target.tvDetail = Utils.castView(view, R.id.tv_detail, "field 'tvDetail'", SuperTextView.class);
    tvDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRecoveryCarActivity target = this.target;
    // A second unbind fails here instead of acting on already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.swipeRefresh = null;
    target.imgBack = null;
    target.tvDetail = null;
    target.img = null;

    // Removing the listeners drops their references to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
  }
}
