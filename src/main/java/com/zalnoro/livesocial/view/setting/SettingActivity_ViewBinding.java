/*
 * Generated ButterKnife binding for SettingActivity that assigns its switch field and hooks five
 * rows to their click methods. Each clickable view is kept in its own field so unbind can detach
 * the listener. The target reference is then cleared, so a repeated unbind is detected.
 */
package com.zalnoro.livesocial.view.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.widget.SwitchView;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the privacy row so unbind can remove its click listener; the other view fields play the
   * same role for their rows.
   */
  private View view2131232235;

  private View view2131232311;

  private View view2131231996;

  private View view2131232267;

  private View view2131232097;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switch_view, "field 'switchView'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'privacy'");
    view2131232235 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables them, so a
    // quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_suggestion, "method 'suggestion'");
    view2131232311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.suggestion();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'aboutUs'");
    view2131231996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_password, "method 'reset'");
    view2131232267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
    // The exit row calls logout, which only shows the confirmation dialog; the actual logout waits
    // for doConfirm.
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'logout'");
    view2131232097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // As in the privacy binding, a second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.switchView = null;

    // Listeners are removed before the fields are nulled, so these views no longer call back into
    // the activity after unbind.
    view2131232235.setOnClickListener(null);
    view2131232235 = null;
    view2131232311.setOnClickListener(null);
    view2131232311 = null;
    view2131231996.setOnClickListener(null);
    view2131231996 = null;
    view2131232267.setOnClickListener(null);
    view2131232267 = null;
    view2131232097.setOnClickListener(null);
    view2131232097 = null;

    this.target = null;
  }
}
