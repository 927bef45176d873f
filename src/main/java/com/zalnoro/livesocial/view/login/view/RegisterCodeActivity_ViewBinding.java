/*
 * tv_counter and tv_register are each looked up once and serve both as a field on
 * RegisterCodeActivity and as a tap target for resendOtp() and register(). tv_code and tv_number
 * are field-only. The two clicked views are kept privately so unbind() can detach their listeners
 * before dropping the target.
 */
package com.zalnoro.livesocial.view.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.widget.VerificationCodeView;

/**
 * Binds the views and click handlers of RegisterCodeActivity; unbind() clears both.
 */
public class RegisterCodeActivity_ViewBinding<T extends RegisterCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove the listener from tv_counter; viewTvRegister plays the same
   * part for tv_register.
   */
  private View viewTvCounter;

  private View viewTvRegister;

  @UiThread
  public RegisterCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_counter, "field 'tvCounter' and method 'resendOtp'");
    target.tvCounter = Utils.castView(view, R.id.tv_counter, "field 'tvCounter'", TextView.class);
    viewTvCounter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendOtp();
      }
    });
    // tvCode and tvNumber take no clicks, so each is found and cast in one step and needs no
    // private field.
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", VerificationCodeView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'register'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCounter = null;
    target.tvCode = null;
    target.tvNumber = null;
    target.tvRegister = null;

    // Detaching the listeners removes their captured target reference from the views.
    viewTvCounter.setOnClickListener(null);
    viewTvCounter = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;

    this.target = null;
  }
}
