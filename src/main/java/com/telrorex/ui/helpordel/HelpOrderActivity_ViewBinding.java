/*
 * Links HelpOrderActivity's tab strip and pager fields to the views with ids tl_order and
 * vp_order, and clears those fields again. The one-argument constructor searches the activity's
 * window decor view. unbind may be called only once.
 */
package com.telrorex.ui.helpordel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.shopping.R;

public class HelpOrderActivity_ViewBinding implements Unbinder {
  private HelpOrderActivity target;

  @UiThread
  public HelpOrderActivity_ViewBinding(HelpOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpOrderActivity_ViewBinding(HelpOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has a different view
    // type.
    target.tlOrder = Utils.findRequiredViewAsType(source, R.id.tl_order, "field 'tlOrder'", TabLayout.class);
    target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpOrderActivity target = this.target;
    // A second unbind call fails here, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlOrder = null;
    target.vpOrder = null;
  }
}
