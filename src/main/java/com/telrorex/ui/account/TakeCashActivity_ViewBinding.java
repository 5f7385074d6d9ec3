/*
 * Wires TakeCashActivity's bound fields and click handlers to the views of its layout, and clears
 * them again on unbind. The two-argument constructor looks up each view under source and fails if
 * one is absent or of the wrong type. The three clickable views also get a debouncing listener
 * that forwards to onViewClicked, and they are kept in fields so unbind can remove those
 * listeners.
 */
package com.telrorex.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.telrorex.shopping.R;
import com.telrorex.widget.MyEditText;

public class TakeCashActivity_ViewBinding implements Unbinder {
  private TakeCashActivity target;

  private View cbZhifubaoView;
  private View cbWeixinView;
  private View tvTakeCashView;

  @UiThread
  public TakeCashActivity_ViewBinding(TakeCashActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeCashActivity_ViewBinding(final TakeCashActivity target, View source) {
    this.target = target;

    View view;
    target.tvCurrentBalance = Utils.findRequiredViewAsType(source, R.id.tv_current_balance, "field 'tvCurrentBalance'", TextView.class);
    target.etAccountName = Utils.findRequiredViewAsType(source, R.id.et_account_name, "field 'etAccountName'", MyEditText.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", MyEditText.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", MyEditText.class);
    // findRequiredView throws if the id is not found under source, and the quoted text names the
    // field and method in that error. castView then checks that the view is a CheckBox.
    view = Utils.findRequiredView(source, R.id.cb_zhifubao, "field 'cbZhifubao' and method 'onViewClicked'");
    target.cbZhifubao = Utils.castView(view, R.id.cb_zhifubao, "field 'cbZhifubao'", CheckBox.class);
    cbZhifubaoView = view;
    // The clicked view is passed through unchanged, so onViewClicked can switch on its id. The
    // debouncing base class drops clicks that arrive before its posted re-enable has run.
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
    target.relWeixin = Utils.findRequiredViewAsType(source, R.id.rel_weixin, "field 'relWeixin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_take_cash, "field 'tvTakeCash' and method 'onViewClicked'");
    target.tvTakeCash = Utils.castView(view, R.id.tv_take_cash, "field 'tvTakeCash'", SuperTextView.class);
    tvTakeCashView = view;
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
    TakeCashActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws. Nulling the fields and
    // removing the listeners leaves the views with no reference back to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentBalance = null;
    target.etAccountName = null;
    target.etAccount = null;
    target.etAmount = null;
    target.cbZhifubao = null;
    target.cbWeixin = null;
    target.relWeixin = null;
    target.tvTakeCash = null;

    cbZhifubaoView.setOnClickListener(null);
    cbZhifubaoView = null;
    cbWeixinView.setOnClickListener(null);
    cbWeixinView = null;
    tvTakeCashView.setOnClickListener(null);
    tvTakeCashView = null;
  }
}
