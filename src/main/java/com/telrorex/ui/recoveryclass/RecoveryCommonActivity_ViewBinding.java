/*
 * Connects RecoveryCommonActivity's annotated fields to views in its layout and routes clicks on
 * the address, category, time and submit views to onViewClicked. The constructor finds each view
 * by id under a root view, assigns the fields and attaches debounced click listeners, keeping the
 * four clickable views in fields. unbind later clears every field and detaches those listeners,
 * and it may run only once per instance.
 */
package com.telrorex.ui.recoveryclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.telrorex.shopping.R;

public class RecoveryCommonActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private RecoveryCommonActivity target;

  /**
   * Clickable views kept so unbind can remove the listeners set in the constructor: the address
   * row, category row, time row and submit button, in that order.
   */
  private View view2131296484;

  private View view2131296489;

  private View view2131296503;

  private View view2131296857;

  @UiThread
  public RecoveryCommonActivity_ViewBinding(RecoveryCommonActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecoveryCommonActivity_ViewBinding(final RecoveryCommonActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so layout mismatches surface when binding.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tvDetailAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    view2131296484 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, which limits double taps from opening two screens or sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_class, "field 'llClass' and method 'onViewClicked'");
    target.llClass = Utils.castView(view, R.id.ll_class, "field 'llClass'", LinearLayout.class);
    view2131296489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'etWeight'", EditText.class);
    target.llWeight = Utils.findRequiredViewAsType(source, R.id.ll_weight, "field 'llWeight'", LinearLayout.class);
    // The divider views are bound as plain View, so no type check is made for them.
    target.viewWeightLine = Utils.findRequiredView(source, R.id.view_weight_line, "field 'viewWeightLine'");
    target.tvColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tvColor'", TextView.class);
    target.etColor = Utils.findRequiredViewAsType(source, R.id.et_color, "field 'etColor'", EditText.class);
    target.llColor = Utils.findRequiredViewAsType(source, R.id.ll_color, "field 'llColor'", LinearLayout.class);
    target.viewColorLine = Utils.findRequiredView(source, R.id.view_color_line, "field 'viewColorLine'");
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'onViewClicked'");
    target.llTime = Utils.castView(view, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", SuperTextView.class);
    view2131296857 = view;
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
    RecoveryCommonActivity target = this.target;
    // target doubles as the bound flag, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.tvDetailAddress = null;
    target.llAddress = null;
    target.tvClassName = null;
    target.llClass = null;
    target.tvWeight = null;
    target.etWeight = null;
    target.llWeight = null;
    target.viewWeightLine = null;
    target.tvColor = null;
    target.etColor = null;
    target.llColor = null;
    target.viewColorLine = null;
    target.tvTime = null;
    target.llTime = null;
    target.etNote = null;
    target.tvNote = null;
    target.tvSure = null;

    // Removing the listeners stops these views from calling into the released activity.
    view2131296484.setOnClickListener(null);
    view2131296484 = null;
    view2131296489.setOnClickListener(null);
    view2131296489 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296857.setOnClickListener(null);
    view2131296857 = null;
  }
}
