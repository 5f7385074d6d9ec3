/*
 * ButterKnife binding for AddNewRecoveryAddressActivity that fills seven fields and routes clicks
 * on ll_select_location, cb and tv_save to the activity's single onViewClicked(View). Each
 * clickable view is also kept in its own field here, so unbind can remove its listener after
 * nulling the activity's fields. Clicks pass through DebouncingOnClickListener, which drops rapid
 * repeat clicks.
 */
package com.telrorex.ui.applymerchent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.coorchice.library.SuperTextView;
import com.telrorex.shopping.R;
import com.telrorex.widget.MyEditText;

public class AddNewRecoveryAddressActivity_ViewBinding implements Unbinder {
  private AddNewRecoveryAddressActivity target;

  /**
   * Kept here so unbind can still reach these views to detach their listeners after the activity's
   * fields are nulled.
   */
  private View llSelectLocationView;
  private View tvSaveView;
  private View cbView;

  @UiThread
  public AddNewRecoveryAddressActivity_ViewBinding(AddNewRecoveryAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewRecoveryAddressActivity_ViewBinding(final AddNewRecoveryAddressActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View, cast into the typed field, then
    // stored.
    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", MyEditText.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", MyEditText.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    // The description names both the field and onViewClicked, so a missing ll_select_location
    // fails with a message that mentions both.
    view = Utils.findRequiredView(source, R.id.ll_select_location, "field 'llSelectLocation' and method 'onViewClicked'");
    target.llSelectLocation = Utils.castView(view, R.id.ll_select_location, "field 'llSelectLocation'", LinearLayout.class);
    llSelectLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, so one handler serves all three views.
        target.onViewClicked(p0);
      }
    });
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.cb, "field 'cb' and method 'onViewClicked'");
    target.cb = Utils.castView(view, R.id.cb, "field 'cb'", CheckBox.class);
    cbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    // castView throws if tv_save is not a SuperTextView.
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", SuperTextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewRecoveryAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etContact = null;
    target.tvLocation = null;
    target.llSelectLocation = null;
    target.etDetailAddress = null;
    target.cb = null;
    target.tvSave = null;

    // Clearing the listeners stops these views from holding the activity through the captured
    // target.
    llSelectLocationView.setOnClickListener(null);
    llSelectLocationView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    cbView.setOnClickListener(null);
    cbView = null;
  }
}
