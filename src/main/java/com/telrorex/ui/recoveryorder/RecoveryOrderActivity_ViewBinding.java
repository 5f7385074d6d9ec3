/*
 * Finds the tab layout and pager by id and stores them in the activity's fields. When only the
 * activity is given, lookups run in its decor view. `unbind` clears both fields and throws on a
 * second call.
 */
package com.telrorex.ui.recoveryorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.shopping.R;

public class RecoveryOrderActivity_ViewBinding implements Unbinder {
  private RecoveryOrderActivity target;

  @UiThread
  public RecoveryOrderActivity_ViewBinding(RecoveryOrderActivity target) {
    // Uses the window's decor view as the root, so the views must already be inflated when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecoveryOrderActivity_ViewBinding(RecoveryOrderActivity target, View source) {
    this.target = target;

    target.tlOrder = Utils.findRequiredViewAsType(source, R.id.tl_order, "field 'tlOrder'", TabLayout.class);
    target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecoveryOrderActivity target = this.target;
    // A second unbind fails fast here, because the target reference was already cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlOrder = null;
    target.vpOrder = null;
  }
}
