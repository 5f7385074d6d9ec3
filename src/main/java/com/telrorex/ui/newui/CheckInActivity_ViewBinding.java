/*
 * Binds CheckInActivity's calendar and sign-in button from a root view, and routes button clicks
 * to onViewClicked through a debouncing listener. unbind clears those fields and the listener; a
 * second call throws IllegalStateException because target is already null.
 */
package com.telrorex.ui.newui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.telrorex.shopping.R;
import com.sch.calendar.CalendarView;

public class CheckInActivity_ViewBinding implements Unbinder {
  private CheckInActivity target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View tvCheckInView;

  @UiThread
  public CheckInActivity_ViewBinding(CheckInActivity target) {
    // With no root given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckInActivity_ViewBinding(final CheckInActivity target, View source) {
    this.target = target;

    View view;
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", CalendarView.class);
    // This lookup is required: a missing view fails with a message naming both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.tv_check_in, "field 'tvCheckIn' and method 'onViewClicked'");
    target.tvCheckIn = Utils.castView(view, R.id.tv_check_in, "field 'tvCheckIn'", SuperTextView.class);
    tvCheckInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.tvCheckIn = null;

    tvCheckInView.setOnClickListener(null);
    tvCheckInView = null;
  }
}
