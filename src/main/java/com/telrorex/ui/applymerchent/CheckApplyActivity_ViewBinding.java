/*
 * Binds CheckApplyActivity's tvTip to the TextView with id tv_tip under the given root. It fails
 * at construction if that view is missing or of another type. unbind() nulls the field and throws
 * on a second call.
 */
package com.telrorex.ui.applymerchent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.shopping.R;

public class CheckApplyActivity_ViewBinding implements Unbinder {
  private CheckApplyActivity target;

  @UiThread
  public CheckApplyActivity_ViewBinding(CheckApplyActivity target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckApplyActivity_ViewBinding(CheckApplyActivity target, View source) {
    this.target = target;

    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
  }
}
