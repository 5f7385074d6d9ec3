/*
 * Binds the order detail screen's views to fields of an OrderDetailActivity and sends taps on its
 * two bottom buttons to the activity's onViewClicked method. The one-argument constructor uses the
 * window's decor view as the search root and passes it to the two-argument constructor. That
 * constructor finds each view by id, casts it to the field's type and stores it on the target.
 * unbind clears every field and both click listeners, and it can run only once for each binding.
 */
package com.telrorex.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.shopping.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views; it stays set until unbind, and null afterwards marks the
   * binding as cleared.
   */
  private OrderDetailActivity target;

  /**
   * Holds the left bottom button so that unbind can remove the click listener it was given.
   */
  private View view2131296723;

  /**
   * Holds the right bottom button for the same reason, so that unbind can remove its listener.
   */
  private View view2131296724;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's layout are
    // found; the content view must already be set, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another class; the
    // quoted text names the field in that error message.
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tvDetailAddress'", TextView.class);
    target.imgAddressRight = Utils.findRequiredViewAsType(source, R.id.img_address_right, "field 'imgAddressRight'", ImageView.class);
    target.imgProduct = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'imgProduct'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductSpec = Utils.findRequiredViewAsType(source, R.id.tv_product_spec, "field 'tvProductSpec'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.tvProductCount = Utils.findRequiredViewAsType(source, R.id.tv_product_count, "field 'tvProductCount'", TextView.class);
    target.tvUserJinbao = Utils.findRequiredViewAsType(source, R.id.tv_user_jinbao, "field 'tvUserJinbao'", TextView.class);
    target.llJinbao = Utils.findRequiredViewAsType(source, R.id.ll_jinbao, "field 'llJinbao'", LinearLayout.class);
    // The divider is stored as a plain View, so no cast is needed.
    target.viewJibaoLine = Utils.findRequiredView(source, R.id.view_jibao_line, "field 'viewJibaoLine'");
    target.tvDaijin = Utils.findRequiredViewAsType(source, R.id.tv_daijin, "field 'tvDaijin'", TextView.class);
    target.llDaijin = Utils.findRequiredViewAsType(source, R.id.ll_daijin, "field 'llDaijin'", LinearLayout.class);
    target.viewDaijinLine = Utils.findRequiredView(source, R.id.view_daijin_line, "field 'viewDaijinLine'");
    target.tvExpressPrice = Utils.findRequiredViewAsType(source, R.id.tv_express_price, "field 'tvExpressPrice'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'tvOrderCreateTime'", TextView.class);
    target.tvExpressnum = Utils.findRequiredViewAsType(source, R.id.tv_expressnum, "field 'tvExpressnum'", TextView.class);
    target.tvOrderSendTime = Utils.findRequiredViewAsType(source, R.id.tv_order_send_time, "field 'tvOrderSendTime'", TextView.class);
    target.tvOrderConfirmTime = Utils.findRequiredViewAsType(source, R.id.tv_order_confirm_time, "field 'tvOrderConfirmTime'", TextView.class);
    target.llOrderBottom = Utils.findRequiredViewAsType(source, R.id.ll_order_bottom, "field 'llOrderBottom'", LinearLayout.class);
    // This view is both a field and a click source, so it is found once as a View, then cast, and
    // then kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_bottom_order_left, "field 'tvBottomOrderLeft' and method 'onViewClicked'");
    target.tvBottomOrderLeft = Utils.castView(view, R.id.tv_bottom_order_left, "field 'tvBottomOrderLeft'", TextView.class);
    view2131296723 = view;
    // The debouncing listener ignores further clicks until its re-enable step, posted to the main
    // thread, has run, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both bottom buttons share this handler, so the activity must tell them apart by the
        // clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_order_right, "field 'tvBottomOrderRight' and method 'onViewClicked'");
    target.tvBottomOrderRight = Utils.castView(view, R.id.tv_bottom_order_right, "field 'tvBottomOrderRight'", TextView.class);
    view2131296724 = view;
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
    OrderDetailActivity target = this.target;
    // A second call to unbind fails here, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that any later call to unbind is rejected by the
    // check above.
    this.target = null;

    // Nulling each field drops the activity's references to its views once the binding is
    // released.
    target.tvOrderStatus = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvDetailAddress = null;
    target.imgAddressRight = null;
    target.imgProduct = null;
    target.tvProductName = null;
    target.tvProductSpec = null;
    target.tvProductPrice = null;
    target.tvProductCount = null;
    target.tvUserJinbao = null;
    target.llJinbao = null;
    target.viewJibaoLine = null;
    target.tvDaijin = null;
    target.llDaijin = null;
    target.viewDaijinLine = null;
    target.tvExpressPrice = null;
    target.tvNote = null;
    target.tvAmount = null;
    target.img = null;
    target.llAddress = null;
    target.tvOrderNumber = null;
    target.tvOrderCreateTime = null;
    target.tvExpressnum = null;
    target.tvOrderSendTime = null;
    target.tvOrderConfirmTime = null;
    target.llOrderBottom = null;
    target.tvBottomOrderLeft = null;
    target.tvBottomOrderRight = null;

    // Removing the listeners breaks the link from each view to the anonymous listener that
    // captures the target.
    view2131296723.setOnClickListener(null);
    view2131296723 = null;
    view2131296724.setOnClickListener(null);
    view2131296724 = null;
  }
}
