/*
 * Binds the ViewPager and TabLayout of ElectronicClassActivity and releases both fields on unbind.
 */
package com.telrorex.ui.recoveryclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.shopping.R;

public class ElectronicClassActivity_ViewBinding implements Unbinder {
  private ElectronicClassActivity target;

  @UiThread
  public ElectronicClassActivity_ViewBinding(ElectronicClassActivity target) {
    // With only the activity given, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectronicClassActivity_ViewBinding(ElectronicClassActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_electronic_class, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectronicClassActivity target = this.target;
    // Throws on a repeated unbind because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mTabLayout = null;
  }
}
