/*
 * Connects TeacherEditConfigActivity to its layout by looking up the input field and assigning it
 * to mTextWithDel. Taps on tv_right are routed to right() through a debouncing listener, and
 * unbind undoes both.
 */
package com.zalnoro.livesocial.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.widget.EditTextWithDel;

public class TeacherEditConfigActivity_ViewBinding<T extends TeacherEditConfigActivity> implements Unbinder {
  protected T target;

  private View view2131232268;

  @UiThread
  public TeacherEditConfigActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTextWithDel = Utils.findRequiredViewAsType(source, R.id.tv_input_text, "field 'mTextWithDel'", EditTextWithDel.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'right'");
    // The clicked view is kept so that unbind can remove its listener later.
    view2131232268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.right();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once; a second unbind throws instead of acting on a null
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextWithDel = null;

    view2131232268.setOnClickListener(null);
    view2131232268 = null;
  }
}
