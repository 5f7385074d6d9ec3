/*
 * Connects HelpActivity to its layout. The constructor looks up each annotated view by id under
 * the source view, which is the window's decor view by default, casts it to the field's type and
 * stores it. It also gives ll_address and tv_release debounced click listeners that call
 * onViewClicked. unbind undoes this once, clearing every field and both listeners.
 */
package com.telrorex.ui.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.telrorex.shopping.R;

public class HelpActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  private HelpActivity target;

  /**
   * Kept so that unbind can remove the listener from this same view.
   */
  private View view2131296484;

  private View view2131296845;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // Binds against the whole window, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tvDetailAddress'", TextView.class);
    // The error text names both the field and the method; findRequiredView fails if the id is not
    // in the layout.
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    view2131296484 = view;
    // Debouncing drops extra clicks that come in quick succession, which limits repeated address
    // launches or releases.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etGood = Utils.findRequiredViewAsType(source, R.id.et_good, "field 'etGood'", EditText.class);
    target.etWx = Utils.findRequiredViewAsType(source, R.id.et_wx, "field 'etWx'", EditText.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.etDetailContent = Utils.findRequiredViewAsType(source, R.id.et_detail_content, "field 'etDetailContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_release, "field 'tvRelease' and method 'onViewClicked'");
    target.tvRelease = Utils.castView(view, R.id.tv_release, "field 'tvRelease'", SuperTextView.class);
    view2131296845 = view;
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
    HelpActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.tvDetailAddress = null;
    target.llAddress = null;
    target.etTitle = null;
    target.etGood = null;
    target.etWx = null;
    target.etNum = null;
    target.etDetailContent = null;
    target.recyclerView = null;
    target.tvRelease = null;

    // Listeners are detached before the references are dropped, so these views stop calling into
    // the activity.
    view2131296484.setOnClickListener(null);
    view2131296484 = null;
    view2131296845.setOnClickListener(null);
    view2131296845 = null;
  }
}
