/*
 * Looks up ApplyMerchantActivity's views by id under a root view, casts each to its widget type
 * and stores it in the activity's fields. It also sends clicks on seven of those views to the
 * activity's single onViewClicked(View). The constructor has to run on the UI thread once the
 * layout is in place. unbind() undoes this by nulling the activity's fields and detaching each
 * listener. It works only once, because it clears target first and a second call finds it null.
 */
package com.telrorex.ui.applymerchent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.telrorex.shopping.R;
import com.telrorex.widget.MyEditText;

public class ApplyMerchantActivity_ViewBinding implements Unbinder {
  private ApplyMerchantActivity target;

  /**
   * Each clickable view is also kept here, so unbind() can still remove its listener after the
   * activity's own field has been nulled.
   */
  private View imgZmClickView;
  private View imgFmClickView;
  private View rbPClickView;
  private View rbCClickView;
  private View rbAClickView;
  private View llSelectLocationClickView;
  private View tvCreateClickView;

  @UiThread
  public ApplyMerchantActivity_ViewBinding(ApplyMerchantActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyMerchantActivity_ViewBinding(final ApplyMerchantActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if img_zm is absent, using the description text in the message. A
    // layout that drops this id fails here at binding time rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.img_zm, "field 'imgZm' and method 'onViewClicked'");
    target.imgZm = Utils.castView(view, R.id.img_zm, "field 'imgZm'", ImageView.class);
    imgZmClickView = view;
    // The debouncing listener filters rapid repeated clicks. Passing the clicked view p0 lets
    // onViewClicked tell the seven click sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_fm, "field 'imgFm' and method 'onViewClicked'");
    target.imgFm = Utils.castView(view, R.id.img_fm, "field 'imgFm'", ImageView.class);
    imgFmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three inputs get no listener; findRequiredViewAsType finds and casts in one call and
    // throws if the view has another type.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", MyEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MyEditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", MyEditText.class);
    // Each radio button gets its own click listener, so the activity hears every tap through
    // onViewClicked while the RadioGroup bound below keeps track of which one is checked.
    view = Utils.findRequiredView(source, R.id.rb_p, "field 'rbP' and method 'onViewClicked'");
    target.rbP = Utils.castView(view, R.id.rb_p, "field 'rbP'", RadioButton.class);
    rbPClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_c, "field 'rbC' and method 'onViewClicked'");
    target.rbC = Utils.castView(view, R.id.rb_c, "field 'rbC'", RadioButton.class);
    rbCClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_a, "field 'rbA' and method 'onViewClicked'");
    target.rbA = Utils.castView(view, R.id.rb_a, "field 'rbA'", RadioButton.class);
    rbAClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    // The whole location row is the click target, not just tvLocation inside it.
    view = Utils.findRequiredView(source, R.id.ll_select_location, "field 'llSelectLocation' and method 'onViewClicked'");
    target.llSelectLocation = Utils.castView(view, R.id.ll_select_location, "field 'llSelectLocation'", LinearLayout.class);
    llSelectLocationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onViewClicked'");
    target.tvCreate = Utils.castView(view, R.id.tv_create, "field 'tvCreate'", SuperTextView.class);
    tvCreateClickView = view;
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
    ApplyMerchantActivity target = this.target;
    // Reading and then clearing target first makes a second unbind() throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the old view tree.
    target.imgZm = null;
    target.imgFm = null;
    target.etName = null;
    target.etPhone = null;
    target.etIdCard = null;
    target.rbP = null;
    target.rbC = null;
    target.rbA = null;
    target.radiogroup = null;
    target.tvLocation = null;
    target.llSelectLocation = null;
    target.tvCreate = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable.
    imgZmClickView.setOnClickListener(null);
    imgZmClickView = null;
    imgFmClickView.setOnClickListener(null);
    imgFmClickView = null;
    rbPClickView.setOnClickListener(null);
    rbPClickView = null;
    rbCClickView.setOnClickListener(null);
    rbCClickView = null;
    rbAClickView.setOnClickListener(null);
    rbAClickView = null;
    llSelectLocationClickView.setOnClickListener(null);
    llSelectLocationClickView = null;
    tvCreateClickView.setOnClickListener(null);
    tvCreateClickView = null;
  }
}
