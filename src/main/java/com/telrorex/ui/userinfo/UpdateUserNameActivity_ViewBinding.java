/*
 * Binds UpdateUserNameActivity's etName field to its layout view and sends clicks on the toolbar
 * subtitle to save through a DebouncingOnClickListener. The subtitle view is kept only so that
 * unbind can remove its listener; unbind also clears etName and throws if the binding was already
 * cleared.
 */
package com.telrorex.ui.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.shopping.R;
import com.telrorex.widget.MyEditText;

public class UpdateUserNameActivity_ViewBinding implements Unbinder {
  private UpdateUserNameActivity target;

  private View view2131296696;

  @UiThread
  public UpdateUserNameActivity_ViewBinding(UpdateUserNameActivity target) {
    // Uses the window's decor view as the root for finding views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateUserNameActivity_ViewBinding(final UpdateUserNameActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name_adress, "field 'etName'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "method 'save'");
    view2131296696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateUserNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;

    view2131296696.setOnClickListener(null);
    view2131296696 = null;
  }
}
