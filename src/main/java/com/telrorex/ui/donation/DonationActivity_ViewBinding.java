/*
 * Binds DonationActivity's list view from the window's decor view or a given source view, and
 * nulls it on unbind.
 */
package com.telrorex.ui.donation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telrorex.shopping.R;

public class DonationActivity_ViewBinding implements Unbinder {
  private DonationActivity target;

  @UiThread
  public DonationActivity_ViewBinding(DonationActivity target) {
    // Uses the decor view as the search root, so this must run after the content view is set or
    // the required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DonationActivity_ViewBinding(DonationActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DonationActivity target = this.target;
    // Throws on a second unbind because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
