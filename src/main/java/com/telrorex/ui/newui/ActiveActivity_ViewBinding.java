/*
 * Connects ActiveActivity's annotated fields and its click handler to the views of a layout, and
 * undoes that link in unbind. The constructor finds each id in the source view and casts the nine
 * views backed by fields into the activity's fields. It then installs a debouncing listener on all
 * twelve clickable views, each forwarding to onViewClicked. It keeps its own reference to every
 * clickable view so unbind can remove the listeners later, and unbind may succeed only once.
 */
package com.telrorex.ui.newui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.shopping.R;

public class ActiveActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the bindings as already
   * released.
   */
  private ActiveActivity target;

  /**
   * These twelve fields keep each clickable view so unbind can detach its listener; the last three
   * have no matching field on the activity.
   */
  private View tvCheckInView;
  private View tvWalletView;
  private View tvTeamView;
  private View rel1View;
  private View rel2View;
  private View rel3View;
  private View rel4View;
  private View rel5View;
  private View rel6View;
  private View tvRecoveryCarView;
  private View rel7View;
  private View rel8View;

  @UiThread
  public ActiveActivity_ViewBinding(ActiveActivity target) {
    // Searches the whole window through its decor view, so the activity's content view must
    // already be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActiveActivity_ViewBinding(final ActiveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_check_in, "field 'tvCheckIn' and method 'onViewClicked'");
    // castView checks that the found view is a TextView and throws with the field description if
    // it is not.
    target.tvCheckIn = Utils.castView(view, R.id.tv_check_in, "field 'tvCheckIn'", TextView.class);
    tvCheckInView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself by posting to the
    // main thread, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallet, "field 'tvWallet' and method 'onViewClicked'");
    target.tvWallet = Utils.castView(view, R.id.tv_wallet, "field 'tvWallet'", TextView.class);
    tvWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_team, "field 'tvTeam' and method 'onViewClicked'");
    target.tvTeam = Utils.castView(view, R.id.tv_team, "field 'tvTeam'", TextView.class);
    tvTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_1, "field 'rel1' and method 'onViewClicked'");
    target.rel1 = Utils.castView(view, R.id.rel_1, "field 'rel1'", RelativeLayout.class);
    rel1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_2, "field 'rel2' and method 'onViewClicked'");
    target.rel2 = Utils.castView(view, R.id.rel_2, "field 'rel2'", RelativeLayout.class);
    rel2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_3, "field 'rel3' and method 'onViewClicked'");
    target.rel3 = Utils.castView(view, R.id.rel_3, "field 'rel3'", RelativeLayout.class);
    rel3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_4, "field 'rel4' and method 'onViewClicked'");
    target.rel4 = Utils.castView(view, R.id.rel_4, "field 'rel4'", RelativeLayout.class);
    rel4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_5, "field 'rel5' and method 'onViewClicked'");
    target.rel5 = Utils.castView(view, R.id.rel_5, "field 'rel5'", RelativeLayout.class);
    rel5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_6, "field 'rel6' and method 'onViewClicked'");
    target.rel6 = Utils.castView(view, R.id.rel_6, "field 'rel6'", RelativeLayout.class);
    rel6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_recovery_car, rel_7 and rel_8 are bound for clicks only, so there is no cast and no
    // activity field is set for them.
    view = Utils.findRequiredView(source, R.id.tv_recovery_car, "method 'onViewClicked'");
    tvRecoveryCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_7, "method 'onViewClicked'");
    rel7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_8, "method 'onViewClicked'");
    rel8View = view;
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
    ActiveActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the nine views backed by fields are nulled on the activity; the three click-only views
    // never had fields there.
    target.tvCheckIn = null;
    target.tvWallet = null;
    target.tvTeam = null;
    target.rel1 = null;
    target.rel2 = null;
    target.rel3 = null;
    target.rel4 = null;
    target.rel5 = null;
    target.rel6 = null;

    // Removing each listener drops its reference to target, so the views stop routing clicks to a
    // released activity.
    tvCheckInView.setOnClickListener(null);
    tvCheckInView = null;
    tvWalletView.setOnClickListener(null);
    tvWalletView = null;
    tvTeamView.setOnClickListener(null);
    tvTeamView = null;
    rel1View.setOnClickListener(null);
    rel1View = null;
    rel2View.setOnClickListener(null);
    rel2View = null;
    rel3View.setOnClickListener(null);
    rel3View = null;
    rel4View.setOnClickListener(null);
    rel4View = null;
    rel5View.setOnClickListener(null);
    rel5View = null;
    rel6View.setOnClickListener(null);
    rel6View = null;
    tvRecoveryCarView.setOnClickListener(null);
    tvRecoveryCarView = null;
    rel7View.setOnClickListener(null);
    rel7View = null;
    rel8View.setOnClickListener(null);
    rel8View = null;
  }
}
