/*
 * Binds PaidOrderActivity's amount and balance text views, its three payment checkboxes and its
 * confirm button, and sends clicks on the last four to onViewClicked. The one-argument constructor
 * searches from the window's decor view. The two-argument constructor finds each required id,
 * casts it, and keeps each clickable view so that unbind can remove its listener. unbind clears
 * the six fields and the four listeners, and it throws if it is called a second time.
 */
package com.telrorex.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.telrorex.shopping.R;

public class PaidOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind.
   */
  private PaidOrderActivity target;

  /**
   * Each of these four fields holds one clickable view until unbind removes its listener.
   */
  private View view2131296324;

  private View view2131296330;

  private View view2131296328;

  private View view2131296859;

  @UiThread
  public PaidOrderActivity_ViewBinding(PaidOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaidOrderActivity_ViewBinding(final PaidOrderActivity target, View source) {
    this.target = target;

    View view;
    // Lookups throw if the id is missing or the view has another type.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvUseYue = Utils.findRequiredViewAsType(source, R.id.tv_use_yue, "field 'tvUseYue'", TextView.class);
    // The balance box is found once as a View and then cast, because it is both a field and a
    // click source.
    view = Utils.findRequiredView(source, R.id.cb_balance, "field 'cbBalance' and method 'onViewClicked'");
    target.cbBalance = Utils.castView(view, R.id.cb_balance, "field 'cbBalance'", CheckBox.class);
    view2131296324 = view;
    // Debouncing drops repeat taps until the posted re-enable step runs, so one quick double tap
    // selects a method or submits a payment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All four views share one handler, which tells them apart by the clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_zhifubao, "field 'cbZhifubao' and method 'onViewClicked'");
    target.cbZhifubao = Utils.castView(view, R.id.cb_zhifubao, "field 'cbZhifubao'", CheckBox.class);
    view2131296330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_weixin, "field 'cbWeixin' and method 'onViewClicked'");
    target.cbWeixin = Utils.castView(view, R.id.cb_weixin, "field 'cbWeixin'", CheckBox.class);
    view2131296328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure_paid, "field 'tvSurePaid' and method 'onViewClicked'");
    target.tvSurePaid = Utils.castView(view, R.id.tv_sure_paid, "field 'tvSurePaid'", SuperTextView.class);
    view2131296859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaidOrderActivity target = this.target;
    // The target is null after the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.tvUseYue = null;
    target.cbBalance = null;
    target.cbZhifubao = null;
    target.cbWeixin = null;
    target.tvSurePaid = null;

    // Removing each listener drops the view's link to the listener, which captures the activity.
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131296330.setOnClickListener(null);
    view2131296330 = null;
    view2131296328.setOnClickListener(null);
    view2131296328 = null;
    view2131296859.setOnClickListener(null);
    view2131296859 = null;
  }
}
