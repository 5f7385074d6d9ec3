/*
 * Binds RoyaltyWebViewActivity's webview and imgShare fields by id and puts a debouncing click
 * listener on rel_share that calls onViewClicked. unbind clears the fields and that listener. The
 * image view gets no listener here, so share clicks come only from rel_share.
 */
package com.telrorex.ui.newui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.shopping.R;

public class RoyaltyWebViewActivity_ViewBinding implements Unbinder {
  private RoyaltyWebViewActivity target;

  /**
   * Holds the rel_share view so unbind can remove its listener from it.
   */
  private View view2131296586;

  @UiThread
  public RoyaltyWebViewActivity_ViewBinding(RoyaltyWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoyaltyWebViewActivity_ViewBinding(final RoyaltyWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rel_share, "method 'onViewClicked'");
    view2131296586 = view;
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
    RoyaltyWebViewActivity target = this.target;
    // Throws on a second call, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.imgShare = null;

    view2131296586.setOnClickListener(null);
    view2131296586 = null;
  }
}
