/*
 * Binds RechargeActivity's six views and routes clicks on the two check boxes and the recharge
 * button to onViewClicked. Each clickable view is kept in its own field so that unbind can remove
 * its listener. unbind nulls the activity's fields and those references, and it may run only once.
 */
package com.telrorex.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.telrorex.shopping.R;
import com.telrorex.widget.MyEditText;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * Holds the cb_zhifubao view so that its click listener can be removed in unbind.
   */
  private View view2131296330;

  /**
   * Holds the cb_weixin view for the same listener removal.
   */
  private View view2131296328;

  /**
   * Holds the tv_recharge view for the same listener removal.
   */
  private View view2131296840;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.tvCurrentBalance = Utils.findRequiredViewAsType(source, R.id.tv_current_balance, "field 'tvCurrentBalance'", TextView.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", MyEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The message names both the field and the method, so a missing view or a view of the wrong
    // type fails with a description of the binding it broke.
    view = Utils.findRequiredView(source, R.id.cb_zhifubao, "field 'cbZhifubao' and method 'onViewClicked'");
    target.cbZhifubao = Utils.castView(view, R.id.cb_zhifubao, "field 'cbZhifubao'", CheckBox.class);
    view2131296330 = view;
    // DebouncingOnClickListener ignores a second click that arrives in quick succession, which
    // also limits repeated taps on the recharge button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_weixin, "field 'cbWeixin' and method 'onViewClicked'");
    target.cbWeixin = Utils.castView(view, R.id.cb_weixin, "field 'cbWeixin'", CheckBox.class);
    view2131296328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onViewClicked'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", SuperTextView.class);
    view2131296840 = view;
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
    RechargeActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentBalance = null;
    target.etAmount = null;
    target.recyclerView = null;
    target.cbZhifubao = null;
    target.cbWeixin = null;
    target.tvRecharge = null;

    // Listeners are removed through the saved view references, because the activity's own fields
    // were nulled just above.
    view2131296330.setOnClickListener(null);
    view2131296330 = null;
    view2131296328.setOnClickListener(null);
    view2131296328 = null;
    view2131296840.setOnClickListener(null);
    view2131296840 = null;
  }
}
