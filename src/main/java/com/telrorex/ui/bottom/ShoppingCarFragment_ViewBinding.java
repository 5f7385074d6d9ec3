/*
 * Binds the fragment's six views by id and assigns them to its fields, throwing if any required
 * view is missing. The check-all box and the settle/delete button also get click listeners that
 * forward to onViewClicked. unbind clears the fields and the listeners and may run only once.
 */
package com.telrorex.ui.bottom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.shopping.R;

public class ShoppingCarFragment_ViewBinding implements Unbinder {
  private ShoppingCarFragment target;

  /**
   * Kept so unbind can remove the listeners set on these two views.
   */
  private View cbCheckAllView;
  private View tvSettleDeleteView;

  @UiThread
  public ShoppingCarFragment_ViewBinding(final ShoppingCarFragment target, final View source) {
    this.target = target;

    View view;
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // These views take a listener as well as a field, so they are found and cast in two steps and
    // the reference is kept.
    view = Utils.findRequiredView(source, R.id.cb_check_all, "field 'cbCheckAll' and method 'onViewClicked'");
    target.cbCheckAll = Utils.castView(view, R.id.cb_check_all, "field 'cbCheckAll'", CheckBox.class);
    cbCheckAllView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread resets it, so a fast
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_settle_delete, "field 'tvSettleDelete' and method 'onViewClicked'");
    target.tvSettleDelete = Utils.castView(view, R.id.tv_settle_delete, "field 'tvSettleDelete'", TextView.class);
    tvSettleDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCarFragment target = this.target;
    // A second call throws because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.rvList = null;
    target.cbCheckAll = null;
    target.tvGoodsPrice = null;
    target.tvGoodsCount = null;
    target.tvSettleDelete = null;

    cbCheckAllView.setOnClickListener(null);
    cbCheckAllView = null;
    tvSettleDeleteView.setOnClickListener(null);
    tvSettleDeleteView = null;
  }
}
