/*
 * Binds BuyRecoveryCarActivity's five annotated fields to views found under a source view. It
 * routes clicks on the three check boxes and the confirm view to onViewClicked. The constructor
 * keeps each clickable view so unbind can detach its listener, and unbind then clears the
 * activity's fields; a second unbind throws.
 */
package com.telrorex.ui.newui;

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

public class BuyRecoveryCarActivity_ViewBinding implements Unbinder {
  private BuyRecoveryCarActivity target;

  private View cbZhifubaoView;
  private View cbWeixinView;
  private View cbYueView;
  private View tvSurePaidView;

  @UiThread
  public BuyRecoveryCarActivity_ViewBinding(BuyRecoveryCarActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyRecoveryCarActivity_ViewBinding(final BuyRecoveryCarActivity target, View source) {
    this.target = target;

    View view;
    // The amount view has no click handler, so it is found and cast in a single call and no
    // reference to it is kept here.
    target.tvPaidMoney = Utils.findRequiredViewAsType(source, R.id.tv_paid_money, "field 'tvPaidMoney'", TextView.class);
    // Throws if cb_zhifubao is missing, and castView throws if the view is not a CheckBox.
    view = Utils.findRequiredView(source, R.id.cb_zhifubao, "field 'cbZhifubao' and method 'onViewClicked'");
    target.cbZhifubao = Utils.castView(view, R.id.cb_zhifubao, "field 'cbZhifubao'", CheckBox.class);
    cbZhifubaoView = view;
    // Debounced listener: a repeated tap before the main thread re-enables clicks does not call
    // onViewClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_weixin, "field 'cbWeixin' and method 'onViewClicked'");
    target.cbWeixin = Utils.castView(view, R.id.cb_weixin, "field 'cbWeixin'", CheckBox.class);
    cbWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_yue, "field 'cbYue' and method 'onViewClicked'");
    target.cbYue = Utils.castView(view, R.id.cb_yue, "field 'cbYue'", CheckBox.class);
    cbYueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure_paid, "field 'tvSurePaid' and method 'onViewClicked'");
    target.tvSurePaid = Utils.castView(view, R.id.tv_sure_paid, "field 'tvSurePaid'", SuperTextView.class);
    tvSurePaidView = view;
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
    BuyRecoveryCarActivity target = this.target;
    // Clearing target first makes any later unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPaidMoney = null;
    target.cbZhifubao = null;
    target.cbWeixin = null;
    target.cbYue = null;
    target.tvSurePaid = null;

    // Detaching the listeners stops the views from calling onViewClicked on an activity whose
    // fields are now null.
    cbZhifubaoView.setOnClickListener(null);
    cbZhifubaoView = null;
    cbWeixinView.setOnClickListener(null);
    cbWeixinView = null;
    cbYueView.setOnClickListener(null);
    cbYueView = null;
    tvSurePaidView.setOnClickListener(null);
    tvSurePaidView = null;
  }
}
