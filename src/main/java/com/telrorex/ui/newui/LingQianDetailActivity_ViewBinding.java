/*
 * Assigns LingQianDetailActivity's swipeRefresh and rvList from the swipe_refresh and rv_list
 * views of its layout, and sets both back to null in unbind. The one-argument form takes the
 * activity's decor view as the search root. Each lookup throws if the id is absent or the view has
 * another type.
 */
package com.telrorex.ui.newui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telrorex.shopping.R;

public class LingQianDetailActivity_ViewBinding implements Unbinder {
  private LingQianDetailActivity target;

  @UiThread
  public LingQianDetailActivity_ViewBinding(LingQianDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LingQianDetailActivity_ViewBinding(LingQianDetailActivity target, View source) {
    this.target = target;

    // The refresh layout is bound before the list, and unbind clears them in the same order.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LingQianDetailActivity target = this.target;
    // target marks whether binding is live; once cleared, a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.rvList = null;
  }
}
