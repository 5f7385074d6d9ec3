/*
 * Looks up nine views of ShoppingFragment in the inflated layout, assigns them to its fields, and
 * sets all nine back to null on unbind. The constructor must run before the fragment touches any
 * of these fields. Each required lookup fails with an error naming the field if the id is missing
 * or the view has another type.
 */
package com.telrorex.ui.bottom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telrorex.shopping.R;
import com.telrorex.widget.MarqueeView;
import com.youth.banner.Banner;

public class ShoppingFragment_ViewBinding implements Unbinder {
  private ShoppingFragment target;

  @UiThread
  public ShoppingFragment_ViewBinding(ShoppingFragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rvListClassfy = Utils.findRequiredViewAsType(source, R.id.rv_list_classfy, "field 'rvListClassfy'", RecyclerView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.rvListProduct = Utils.findRequiredViewAsType(source, R.id.rv_list_product, "field 'rvListProduct'", RecyclerView.class);
    target.rvListSale = Utils.findRequiredViewAsType(source, R.id.rv_list_sale, "field 'rvListSale'", RecyclerView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.srlFooter = Utils.findRequiredViewAsType(source, R.id.srl_footer, "field 'srlFooter'", ClassicsFooter.class);
    // The id is nestedScrollView but the field is mNestedScrollView, so renaming either means
    // updating this line.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingFragment target = this.target;
    // Guards against a double unbind: target is cleared right after this check, so a second call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy while the
    // fragment object itself stays alive.
    target.banner = null;
    target.rvListClassfy = null;
    target.llTop = null;
    target.rvListProduct = null;
    target.rvListSale = null;
    target.marqueeView = null;
    target.srlFooter = null;
    target.mNestedScrollView = null;
    target.refreshLayout = null;
  }
}
