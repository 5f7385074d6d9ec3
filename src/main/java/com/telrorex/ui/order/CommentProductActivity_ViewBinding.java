/*
 * Connects the review screen's views to the fields of a CommentProductActivity and sends taps on
 * the submit view to its no-argument onViewClicked(). The constructor finds every view by resource
 * id in a source view and stores it. Only the submit view gets a debouncing click listener.
 * unbind() clears the fields and that listener, and may run only once per instance.
 */
package com.telrorex.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.telrorex.shopping.R;

public class CommentProductActivity_ViewBinding implements Unbinder {
  private CommentProductActivity target;

  /**
   * The submit view is kept here so unbind() can remove its listener.
   */
  private View commentClick;

  @UiThread
  public CommentProductActivity_ViewBinding(CommentProductActivity activity) {
    // Uses the window's decor view as the lookup root, covering the whole activity layout.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public CommentProductActivity_ViewBinding(final CommentProductActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup finds and casts in one step and fails with the quoted description if
    // the id is missing from the layout.
    target.imgProduct = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'imgProduct'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductSpec = Utils.findRequiredViewAsType(source, R.id.tv_product_spec, "field 'tvProductSpec'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.tvProductCount = Utils.findRequiredViewAsType(source, R.id.tv_product_count, "field 'tvProductCount'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.etDetailContent = Utils.findRequiredViewAsType(source, R.id.et_detail_content, "field 'etDetailContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", SuperTextView.class);
    commentClick = view;
    // Debouncing drops rapid repeat taps, so one quick double tap on submit does not start two
    // uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentProductActivity target = this.target;
    // A repeated unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgProduct = null;
    target.tvProductName = null;
    target.tvProductSpec = null;
    target.tvProductPrice = null;
    target.tvProductCount = null;
    target.ratingBar = null;
    target.etDetailContent = null;
    target.recyclerView = null;
    target.tvComment = null;

    // Removing the listener drops its reference to the activity.
    commentClick.setOnClickListener(null);
    commentClick = null;
  }
}
