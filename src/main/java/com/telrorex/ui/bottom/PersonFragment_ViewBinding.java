/*
 * Connects PersonFragment's view fields and its onViewClicked handler to views in the inflated
 * layout. The constructor looks up each required view by id, assigns the six fields, and gives
 * five views debounced click listeners that forward to onViewClicked. unbind reverses all of this
 * and may run only once per instance.
 */
package com.telrorex.ui.bottom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.shopping.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private PersonFragment target;

  /**
   * Each clickable view is kept so unbind can remove its listener even though some have no field
   * in the fragment.
   */
  private View viewTakeCash;

  private View viewRecharge;

  private View viewAccountBalance;

  private View viewUserInfo;

  private View viewExitLogin;

  @UiThread
  public PersonFragment_ViewBinding(final PersonFragment target, View source) {
    this.target = target;

    View view;
    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserBalance = Utils.findRequiredViewAsType(source, R.id.tv_user_balance, "field 'tvUserBalance'", TextView.class);
    // A single lookup serves both the tvTakeCash field and its click listener.
    view = Utils.findRequiredView(source, R.id.tv_take_cash, "field 'tvTakeCash' and method 'onViewClicked'");
    target.tvTakeCash = Utils.castView(view, R.id.tv_take_cash, "field 'tvTakeCash'", TextView.class);
    viewTakeCash = view;
    // The debouncing listener routes the tap to onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onViewClicked'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // ll_account_balance has no field in the fragment, so only its listener is attached.
    view = Utils.findRequiredView(source, R.id.ll_account_balance, "method 'onViewClicked'");
    viewAccountBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_user_info, "method 'onViewClicked'");
    viewUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit_login, "method 'onViewClicked'");
    viewExitLogin = view;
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
    PersonFragment target = this.target;
    // A second unbind throws here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields so it no longer holds the views after unbinding.
    target.headImage = null;
    target.tvUserName = null;
    target.tvUserBalance = null;
    target.tvTakeCash = null;
    target.tvRecharge = null;
    target.rvList = null;

    // Detaching each listener drops the reference the view holds back to the fragment.
    viewTakeCash.setOnClickListener(null);
    viewTakeCash = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewAccountBalance.setOnClickListener(null);
    viewAccountBalance = null;
    viewUserInfo.setOnClickListener(null);
    viewUserInfo = null;
    viewExitLogin.setOnClickListener(null);
    viewExitLogin = null;
  }
}
