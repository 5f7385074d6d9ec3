/*
 * Binds ProductDetailActivity's view fields by id and attaches debounced click listeners that
 * forward six views' clicks to the activity's one onViewClicked method, which receives the clicked
 * view to tell them apart. The clickable views are kept in this binding's own fields so unbind can
 * detach their listeners after nulling the activity's fields. Construction runs on the UI thread
 * before the activity reads its fields. unbind can run once, since it clears target and a second
 * call throws.
 */
package com.telrorex.ui.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.shopping.R;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  /**
   * Each of these six fields keeps a clickable view only so unbind can remove its listener,
   * including the two back buttons that have no field in the activity.
   */
  private View llGoodSpecView;

  private View tvAllCommentView;

  private View tvAddCarView;

  private View tvBuyView;

  private View imgBackView;

  private View imgBackNormalView;

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // With no source given, the window's decor view is searched, so every id must exist in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    // Reused as a scratch reference for each clickable view in turn.
    View view;
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.relTopNormal = Utils.findRequiredViewAsType(source, R.id.rel_top_normal, "field 'relTopNormal'", RelativeLayout.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_now_price, "field 'tvProductNowPrice'", TextView.class);
    target.tvProductOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_old_price, "field 'tvProductOldPrice'", TextView.class);
    target.tvExpressprice = Utils.findRequiredViewAsType(source, R.id.tv_expressprice, "field 'tvExpressprice'", TextView.class);
    target.tvPaycount = Utils.findRequiredViewAsType(source, R.id.tv_paycount, "field 'tvPaycount'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvGoodSpec = Utils.findRequiredViewAsType(source, R.id.tv_good_spec, "field 'tvGoodSpec'", TextView.class);
    // The untyped view is kept for the listener while the cast copy goes to the activity field.
    // The message names both the field and the method, so a missing id reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.ll_good_spec, "field 'llGoodSpec' and method 'onViewClicked'");
    target.llGoodSpec = Utils.castView(view, R.id.ll_good_spec, "field 'llGoodSpec'", LinearLayout.class);
    llGoodSpecView = view;
    // The debouncing listener ignores clicks that follow one another in quick succession, so a
    // rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; all six listeners share this one handler.
        target.onViewClicked(p0);
      }
    });
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_comment, "field 'tvAllComment' and method 'onViewClicked'");
    target.tvAllComment = Utils.castView(view, R.id.tv_all_comment, "field 'tvAllComment'", TextView.class);
    tvAllCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", CircleImageView.class);
    target.tvCommentName = Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'tvCommentName'", TextView.class);
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
    target.rvCommentImg = Utils.findRequiredViewAsType(source, R.id.rv_comment_img, "field 'rvCommentImg'", RecyclerView.class);
    target.rvProductImg = Utils.findRequiredViewAsType(source, R.id.rv_product_img, "field 'rvProductImg'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_car, "field 'tvAddCar' and method 'onViewClicked'");
    target.tvAddCar = Utils.castView(view, R.id.tv_add_car, "field 'tvAddCar'", TextView.class);
    tvAddCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is bound here; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back_normal, "method 'onViewClicked'");
    imgBackNormalView = view;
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
    ProductDetailActivity target = this.target;
    // A second unbind, or an unbind after construction failed to set target, stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code must not touch these view fields, because they are null.
    target.mNestedScrollView = null;
    target.llTop = null;
    target.relTopNormal = null;
    target.mSwipeLayout = null;
    target.banner = null;
    target.tvProductName = null;
    target.tvProductNowPrice = null;
    target.tvProductOldPrice = null;
    target.tvExpressprice = null;
    target.tvPaycount = null;
    target.tvCount = null;
    target.tvGoodSpec = null;
    target.llGoodSpec = null;
    target.tvCommentCount = null;
    target.tvAllComment = null;
    target.imgUser = null;
    target.tvCommentName = null;
    target.tvCommentContent = null;
    target.rvCommentImg = null;
    target.rvProductImg = null;
    target.tvAddCar = null;
    target.tvBuy = null;

    // Removing the listeners drops their references to the activity; the views are then released
    // from this binding.
    llGoodSpecView.setOnClickListener(null);
    llGoodSpecView = null;
    tvAllCommentView.setOnClickListener(null);
    tvAllCommentView = null;
    tvAddCarView.setOnClickListener(null);
    tvAddCarView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgBackNormalView.setOnClickListener(null);
    imgBackNormalView = null;
  }
}
