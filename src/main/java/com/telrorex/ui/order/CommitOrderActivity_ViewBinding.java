/*
 * Binds the views of a CommitOrderActivity layout into the activity's fields and sends clicks on
 * two of them to its onViewClicked method. The constructors look up each required view by resource
 * id and cast it where a specific widget type is needed; the quoted text names the field in the
 * error raised when a view is missing or of the wrong type. The address row and the commit-order
 * button are also kept in this object's own fields. This lets unbind detach their listeners after
 * it has cleared the activity's fields. unbind may run once, and a second call throws.
 */
package com.telrorex.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.shopping.R;

public class CommitOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, and that null is how a repeated unbind is
   * detected.
   */
  private CommitOrderActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the address row.
   */
  private View llAddressView;
  private View tvCommitOrderView;

  @UiThread
  public CommitOrderActivity_ViewBinding(CommitOrderActivity target) {
    // The window's decor view is the root, so every id is searched across the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommitOrderActivity_ViewBinding(final CommitOrderActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tvDetailAddress'", TextView.class);
    // One lookup serves both the field and the click handler, so the view is fetched untyped first
    // and cast on the next line.
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    llAddressView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.tvDiscountAmount = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'tvDiscountAmount'", TextView.class);
    target.tvJinbao = Utils.findRequiredViewAsType(source, R.id.tv_jinbao, "field 'tvJinbao'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvAllPrice'", TextView.class);
    target.tvProductCount = Utils.findRequiredViewAsType(source, R.id.tv_product_count, "field 'tvProductCount'", TextView.class);
    // The commit button follows the same pattern as the address row. Both forward clicks to the
    // same onViewClicked, which receives the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.tv_commit_order, "field 'tvCommitOrder' and method 'onViewClicked'");
    target.tvCommitOrder = Utils.castView(view, R.id.tv_commit_order, "field 'tvCommitOrder'", TextView.class);
    tvCommitOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relJinbao = Utils.findRequiredViewAsType(source, R.id.rel_jinbao, "field 'relJinbao'", RelativeLayout.class);
    // Looked up without a cast because the field is a plain View.
    target.viewJinbaoLine = Utils.findRequiredView(source, R.id.view_jinbao_line, "field 'viewJinbaoLine'");
    target.relDaijin = Utils.findRequiredViewAsType(source, R.id.rel_daijin, "field 'relDaijin'", RelativeLayout.class);
    target.viewDaijinLine = Utils.findRequiredView(source, R.id.view_daijin_line, "field 'viewDaijinLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind fails the null check above.
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.tvDetailAddress = null;
    target.llAddress = null;
    target.rvList = null;
    target.tvProductPrice = null;
    target.tvDiscountAmount = null;
    target.tvJinbao = null;
    target.tvTotalPrice = null;
    target.tvAllPrice = null;
    target.tvProductCount = null;
    target.tvCommitOrder = null;
    target.relJinbao = null;
    target.viewJinbaoLine = null;
    target.relDaijin = null;
    target.viewDaijinLine = null;

    // Listeners are detached through the saved views because the activity's fields were already
    // set to null above.
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    tvCommitOrderView.setOnClickListener(null);
    tvCommitOrderView = null;
  }
}
