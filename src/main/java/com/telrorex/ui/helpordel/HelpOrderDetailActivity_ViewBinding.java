/*
 * Connects the fourteen annotated view fields of HelpOrderDetailActivity to views in its layout
 * and clears them again. The one-argument constructor binds against the activity window's decor
 * view; the two-argument form takes any root view. Each lookup checks both presence and type, so a
 * layout missing one of these ids fails when the binding is created, not later when the field is
 * used. unbind releases the activity reference first and then nulls every field; it can run only
 * once per binding object.
 */
package com.telrorex.ui.helpordel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.shopping.R;

public class HelpOrderDetailActivity_ViewBinding implements Unbinder {
  private HelpOrderDetailActivity target;

  @UiThread
  public HelpOrderDetailActivity_ViewBinding(HelpOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpOrderDetailActivity_ViewBinding(HelpOrderDetailActivity target, View source) {
    this.target = target;

    // Each string argument names the field in the exception message thrown when the view is
    // missing or has the wrong type.
    target.tvHelpOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_help_order_status, "field 'tvHelpOrderStatus'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tvDetailAddress'", TextView.class);
    // This arrow is bound here so that initViews can hide it.
    target.imgAddressRight = Utils.findRequiredViewAsType(source, R.id.img_address_right, "field 'imgAddressRight'", ImageView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
    target.tvDismissal = Utils.findRequiredViewAsType(source, R.id.tv_dismissal, "field 'tvDismissal'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpOrderDetailActivity target = this.target;
    // A repeated unbind throws here instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so any code that touches them after
    // unbinding would fail.
    target.tvHelpOrderStatus = null;
    target.img = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvDetailAddress = null;
    target.imgAddressRight = null;
    target.llAddress = null;
    target.tvTitle = null;
    target.tvGoodName = null;
    target.tvWx = null;
    target.tvDismissal = null;
    target.tvNum = null;
    target.tvContent = null;
    target.recycler = null;
  }
}
