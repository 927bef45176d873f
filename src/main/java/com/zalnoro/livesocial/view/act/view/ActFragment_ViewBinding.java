/*
 * Looks up the tab_layout view in the fragment's layout and stores it in ActFragment.mTabLayout.
 * unbind clears that field and the stored target, and it throws if called a second time.
 */
package com.zalnoro.livesocial.view.act.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;

/**
 * Binds the annotated views of ActFragment; unbind() clears them.
 */
public class ActFragment_ViewBinding<T extends ActFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ActFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if tab_layout is missing or is not a TabLayout.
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
