/*
 * ButterKnife binding for the home page fragment that assigns only the tab layout. With no click
 * handlers, unbind() just clears that field and the target, and it throws if called twice.
 */
package com.zalnoro.livesocial.view.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;

/**
 * Binds the annotated views of HomePageFragment; unbind() clears them.
 */
public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomePageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException at bind time when tab_layout is absent or is not a TabLayout.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;

    this.target = null;
  }
}
