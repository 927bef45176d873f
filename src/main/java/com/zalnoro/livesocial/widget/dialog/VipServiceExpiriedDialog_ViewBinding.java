/*
 * A ButterKnife binding that fills the dialog's two TextView fields. It wires tv_back to repay()
 * and tv_remind to remindMeLetter(). The clicked views are kept in fields, so unbind can detach
 * their listeners and then drop every reference to the dialog.
 */
package com.zalnoro.livesocial.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;

/**
 * Binds VipServiceExpiriedDialog's two texts and its two buttons; created by
 * ButterKnife.bind(this, mRootView).
 */
public class VipServiceExpiriedDialog_ViewBinding<T extends VipServiceExpiriedDialog> implements Unbinder {
  protected T target;

  /**
   * This holds the tv_back view only so that unbind can clear its listener.
   */
  private View view2131296495;

  private View view2131296566;

  @UiThread
  public VipServiceExpiriedDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The quoted description only appears in the exception thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'repay'");
    view2131296495 = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repay();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remind, "method 'remindMeLetter'");
    view2131296566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remindMeLetter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard makes a repeated unbind fail instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCompany = null;
    target.tvContent = null;

    // Removing the listeners stops the views holding the anonymous listeners, which reference
    // target, after unbind.
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
    view2131296566.setOnClickListener(null);
    view2131296566 = null;

    this.target = null;
  }
}
