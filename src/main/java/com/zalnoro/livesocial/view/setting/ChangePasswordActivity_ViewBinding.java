/*
 * ButterKnife binding for the password-change screen. The constructor finds four required input
 * fields and the code text view in the source view, then hooks tv_get_code to getCode() and
 * tv_reset to reset() through debouncing listeners. The two clickable views are kept in fields so
 * that unbind() can detach their listeners after it nulls the activity's view fields. A second
 * unbind() throws IllegalStateException.
 */
package com.zalnoro.livesocial.view.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;

/**
 * Binds the views and click handlers of ChangePasswordActivity; unbind() clears both.
 */
public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove the click listener; the activity holds its own reference to
   * this view as tvGetCode.
   */
  private View viewTvGetCode;

  /**
   * tv_reset has no activity field; this reference exists only to detach its listener later.
   */
  private View viewTvReset;

  @UiThread
  public ChangePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // One lookup serves both the field and the click handler, and castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'getCode'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewTvGetCode = view;
    // The debouncing listener drops a click that arrives while another debounced click is still
    // being handled in the same frame, so a double tap cannot request two codes at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etComfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_comfirm_pwd, "field 'etComfirmPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'reset'");
    viewTvReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.tvGetCode = null;
    target.etCode = null;
    target.etPwd = null;
    target.etComfirmPwd = null;

    // Removing the listeners releases the anonymous classes, which capture target, so the views no
    // longer keep the activity reachable.
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewTvReset.setOnClickListener(null);
    viewTvReset = null;

    this.target = null;
  }
}
