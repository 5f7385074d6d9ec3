/*
 * Connects RoyaltyActivity's share image. It finds img_share in the window's decor view, or in a
 * given root, and stores it in imgShare. Clicks go through a debouncing listener to onViewClicked,
 * and unbind undoes both the field and the listener.
 */
package com.telrorex.ui.newui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.shopping.R;

public class RoyaltyActivity_ViewBinding implements Unbinder {
  private RoyaltyActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was attached to.
   */
  private View view2131296443;

  @UiThread
  public RoyaltyActivity_ViewBinding(RoyaltyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoyaltyActivity_ViewBinding(final RoyaltyActivity target, View source) {
    this.target = target;

    View view;
      view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onViewClicked'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
      view2131296443 = view;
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
    RoyaltyActivity target = this.target;
    // A second unbind fails fast, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      target.imgShare = null;

      view2131296443.setOnClickListener(null);
      view2131296443 = null;
  }
}
