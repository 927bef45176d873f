/*
 * Binds RegisterNumberActivity's phone and password inputs to its fields. It also wires three
 * views that the activity has no field for, the two clear icons and the next button, to
 * clearNumber(), clearPassword() and next(). Those three views are held only in the private fields
 * here, which unbind() uses to detach their listeners.
 */
package com.zalnoro.livesocial.view.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;

/**
 * Binds the views and click handlers of RegisterNumberActivity; unbind() clears both.
 */
public class RegisterNumberActivity_ViewBinding<T extends RegisterNumberActivity> implements Unbinder {
  protected T target;

  private View viewIvClearPhone;

  private View viewIvClearPwd;

  private View viewTvNext;

  @UiThread
  public RegisterNumberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // Looked up without a cast because only setOnClickListener, a View method, is needed.
    view = Utils.findRequiredView(source, R.id.iv_clear_phone, "method 'clearNumber'");
    viewIvClearPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "method 'clearPassword'");
    viewIvClearPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'next'");
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws when unbind() runs a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.etPwd = null;

    // Nulling each listener and then the field leaves no path from these views back to target.
    viewIvClearPhone.setOnClickListener(null);
    viewIvClearPhone = null;
    viewIvClearPwd.setOnClickListener(null);
    viewIvClearPwd = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;

    this.target = null;
  }
}
