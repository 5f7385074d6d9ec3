/*
 * Connects the wallet screen's views to the fields of a WalletActivity and forwards its clicks,
 * using ButterKnife's Unbinder contract. The constructor looks up each view by resource id in a
 * source view, stores it in the activity's field, and attaches a debouncing click listener to the
 * four clickable ones. unbind() later reverses this by nulling the fields and removing the
 * listeners. unbind() may run only once per instance.
 */
package com.telrorex.ui.newui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.telrorex.shopping.R;

/**
 * Owns the binding for one activity instance; the target reference is both the unbinding guard and
 * the route for forwarded clicks.
 */
public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  /**
   * Each clickable view is also kept here so unbind() can detach its listener after the activity's
   * own fields are cleared.
   */
  private View imgBackClick;
  private View tvLingqianDetailClick;
  private View tvDismissTimeClick;
  private View tvTiXianClick;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity activity) {
    // Uses the window's decor view as the lookup root, so any view in the activity's layout can be
    // found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception carrying this description when the id is not in
    // the layout, so a renamed id breaks binding at startup rather than later.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackClick = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before passing
    // one on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call the same onViewClicked(View), which has to tell them apart
        // by the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lingqian_detail, "field 'tvLingqianDetail' and method 'onViewClicked'");
    target.tvLingqianDetail = Utils.castView(view, R.id.tv_lingqian_detail, "field 'tvLingqianDetail'", SuperTextView.class);
    tvLingqianDetailClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast to TextView in one call.
    target.tvLingqin = Utils.findRequiredViewAsType(source, R.id.tv_lingqin, "field 'tvLingqin'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dismiss_time, "field 'tvDismissTime' and method 'onViewClicked'");
    target.tvDismissTime = Utils.castView(view, R.id.tv_dismiss_time, "field 'tvDismissTime'", SuperTextView.class);
    tvDismissTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ti_xian, "field 'tvTiXian' and method 'onViewClicked'");
    target.tvTiXian = Utils.castView(view, R.id.tv_ti_xian, "field 'tvTiXian'", SuperTextView.class);
    tvTiXianClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLeijiMoney = Utils.findRequiredViewAsType(source, R.id.tv_leiji_money, "field 'tvLeijiMoney'", TextView.class);
    target.tvZuoriMoney = Utils.findRequiredViewAsType(source, R.id.tv_zuori_money, "field 'tvZuoriMoney'", TextView.class);
    target.tvLeijiTiXianmoney = Utils.findRequiredViewAsType(source, R.id.tv_leiji_ti_xianmoney, "field 'tvLeijiTiXianmoney'", TextView.class);
    target.tvLeijiDismissMoney = Utils.findRequiredViewAsType(source, R.id.tv_leiji_dismiss_money, "field 'tvLeijiDismissMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // A second call throws, so each binding must be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest means a repeated call hits the guard above.
    this.target = null;

    target.imgBack = null;
    target.tvLingqianDetail = null;
    target.tvLingqin = null;
    target.tvTime = null;
    target.tvDismissTime = null;
    target.tvTiXian = null;
    target.tvLeijiMoney = null;
    target.tvZuoriMoney = null;
    target.tvLeijiTiXianmoney = null;
    target.tvLeijiDismissMoney = null;

    // Removing the listeners drops the anonymous listeners that hold the activity.
    imgBackClick.setOnClickListener(null);
    imgBackClick = null;
    tvLingqianDetailClick.setOnClickListener(null);
    tvLingqianDetailClick = null;
    tvDismissTimeClick.setOnClickListener(null);
    tvDismissTimeClick = null;
    tvTiXianClick.setOnClickListener(null);
    tvTiXianClick = null;
  }
}
