/*
 * Finds every view the detail screen uses by id and stores it in the matching activity field. When
 * only the activity is given, lookups start from its window's decor view. Each lookup requires the
 * view to exist; the typed lookups also check its class, so a missing id or a wrong widget type
 * fails while binding, not later when the view is used. `unbind` nulls all fifteen fields and
 * keeps no reference to the activity. A second `unbind` throws instead of silently clearing again.
 */
package com.telrorex.ui.recoveryorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.shopping.R;

public class RecoveryOrderDetailActivity_ViewBinding implements Unbinder {
  private RecoveryOrderDetailActivity target;

  @UiThread
  public RecoveryOrderDetailActivity_ViewBinding(RecoveryOrderDetailActivity target) {
    // Delegates to the two-argument constructor with the decor view, so the layout must already be
    // set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecoveryOrderDetailActivity_ViewBinding(RecoveryOrderDetailActivity target, View source) {
    this.target = target;

    target.tvRecoveryOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_recovery_order_status, "field 'tvRecoveryOrderStatus'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tvDetailAddress'", TextView.class);
    target.imgAddressRight = Utils.findRequiredViewAsType(source, R.id.img_address_right, "field 'imgAddressRight'", ImageView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'tvQuality'", TextView.class);
    // The divider is stored as a plain `View`, so it is fetched without a type check.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.tvDismissal = Utils.findRequiredViewAsType(source, R.id.tv_dismissal, "field 'tvDismissal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecoveryOrderDetailActivity target = this.target;
    // Guards against a double unbind, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecoveryOrderStatus = null;
    target.img = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvDetailAddress = null;
    target.imgAddressRight = null;
    target.llAddress = null;
    target.tvType = null;
    target.tvGoodName = null;
    target.tvWeight = null;
    target.tvQuality = null;
    target.viewLine = null;
    target.tvTime = null;
    target.tvNote = null;
    target.tvDismissal = null;
  }
}
