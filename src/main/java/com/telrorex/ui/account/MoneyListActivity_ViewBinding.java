/*
 * Binds the five views of MoneyListActivity and releases them again. The constructor looks each id
 * up under the source view and assigns the activity's fields, failing if a view is missing or of
 * the wrong type. unbind clears those fields so the activity no longer refers to the views.
 */
package com.telrorex.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.shopping.R;

public class MoneyListActivity_ViewBinding implements Unbinder {
  private MoneyListActivity target;

  @UiThread
  public MoneyListActivity_ViewBinding(MoneyListActivity target) {
    // The one-argument form searches the whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyListActivity_ViewBinding(MoneyListActivity target, View source) {
    this.target = target;

    target.tvMoneyType = Utils.findRequiredViewAsType(source, R.id.tv_money_type, "field 'tvMoneyType'", TextView.class);
    target.tvCurrentBalance = Utils.findRequiredViewAsType(source, R.id.tv_current_balance, "field 'tvCurrentBalance'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyListActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoneyType = null;
    target.tvCurrentBalance = null;
    target.tvUnit = null;
    target.rvList = null;
    target.swipeRefresh = null;
  }
}
