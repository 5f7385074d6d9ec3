/*
 * Binds ProductActivity's three view fields by id from a root view, defaulting to the window's
 * decor view. Each lookup throws if the id is missing or the view has another type. unbind nulls
 * those fields and clears target, so calling it a second time throws.
 */
package com.telrorex.ui.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.shopping.R;
import com.telrorex.widget.SearchEditText;

public class ProductActivity_ViewBinding implements Unbinder {
  private ProductActivity target;

  @UiThread
  public ProductActivity_ViewBinding(ProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductActivity_ViewBinding(ProductActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the exception message when the view is missing or of the
    // wrong type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", SearchEditText.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rvList = null;
    target.swipeRefresh = null;
  }
}
