/*
 * Binds MyActActivity's tab bar to mTabLayout and routes taps on tv_back to back(). The back view
 * is held only in viewTvBack, which unbind() uses to remove the listener before clearing the
 * target. A second unbind() throws.
 */
package com.zalnoro.livesocial.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;

/**
 * Binds the views and click handlers of MyActActivity; unbind() clears both.
 */
public class MyActActivity_ViewBinding<T extends MyActActivity> implements Unbinder {
  protected T target;

  private View viewTvBack;

  @UiThread
  public MyActActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;

    // Removing the listener drops its reference to target, so the view no longer keeps the
    // activity reachable.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;

    this.target = null;
  }
}
