/*
 * Binds the two RecyclerViews of BaseElectronicClassFragment from an inflated view and clears
 * those fields again on unbind.
 */
package com.telrorex.ui.recoveryclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.shopping.R;

public class BaseElectronicClassFragment_ViewBinding implements Unbinder {
  private BaseElectronicClassFragment target;

  @UiThread
  public BaseElectronicClassFragment_ViewBinding(BaseElectronicClassFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view found is not a
    // RecyclerView.
    target.rvClassifyLeft = Utils.findRequiredViewAsType(source, R.id.rv_classify_left, "field 'rvClassifyLeft'", RecyclerView.class);
    target.rvClassifyRight = Utils.findRequiredViewAsType(source, R.id.rv_classify_right, "field 'rvClassifyRight'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseElectronicClassFragment target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvClassifyLeft = null;
    target.rvClassifyRight = null;
  }
}
