/*
 * A ButterKnife binding that looks up the tv_loading_des view in source and stores it in
 * target.mTextDes. unbind clears that field and the binding's own target reference.
 */
package com.zalnoro.livesocial.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;

/**
 * Binds CustomLoadingDialog's description text; created by ButterKnife.bind(this, mRootView).
 */
public class CustomLoadingDialog_ViewBinding<T extends CustomLoadingDialog> implements Unbinder {
  protected T target;

  @UiThread
  public CustomLoadingDialog_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails with an exception naming mTextDes if the view is
    // missing or is not a TextView.
    target.mTextDes = Utils.findRequiredViewAsType(source, R.id.tv_loading_des, "field 'mTextDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextDes = null;

    this.target = null;
  }
}
