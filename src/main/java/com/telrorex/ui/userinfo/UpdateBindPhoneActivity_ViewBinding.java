/*
 * Connects UpdateBindPhoneActivity's annotated fields and click handler to its layout views, and
 * undoes the link on unbind. The constructor looks up each required view by id, casts it to the
 * field's type and assigns it. The two clickable views are also kept in fields so that unbind can
 * detach their listeners. Both clicks go through a DebouncingOnClickListener to onViewClicked,
 * which tells them apart by view id.
 */
package com.telrorex.ui.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.telrorex.shopping.R;
import com.telrorex.widget.MyEditText;

public class UpdateBindPhoneActivity_ViewBinding implements Unbinder {
  private UpdateBindPhoneActivity target;

  private View view2131296766;

  private View view2131296721;

  @UiThread
  public UpdateBindPhoneActivity_ViewBinding(UpdateBindPhoneActivity target) {
    // The one-argument form searches the whole window, with the decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateBindPhoneActivity_ViewBinding(final UpdateBindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MyEditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'tvGetSmsCode' and method 'onViewClicked'");
    target.tvGetSmsCode = Utils.castView(view, R.id.tv_get_sms_code, "field 'tvGetSmsCode'", TextView.class);
    view2131296766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onViewClicked'");
    target.tvBind = Utils.castView(view, R.id.tv_bind, "field 'tvBind'", SuperTextView.class);
    view2131296721 = view;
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
    UpdateBindPhoneActivity target = this.target;
    // Unbinding works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.etPhone = null;
    target.etSmsCode = null;
    target.tvGetSmsCode = null;
    target.tvBind = null;

    // Removing the listeners and clearing the fields breaks the links from the views back to the
    // activity.
    view2131296766.setOnClickListener(null);
    view2131296766 = null;
    view2131296721.setOnClickListener(null);
    view2131296721 = null;
  }
}
