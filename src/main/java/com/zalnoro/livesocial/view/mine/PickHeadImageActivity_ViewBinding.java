/*
 * Binds PickHeadImageActivity's rv_user_head list to mRecyclerView and routes taps on tv_right to
 * confirm(). tv_right is held only in viewTvRight, which unbind() uses to remove the listener
 * before clearing the target. A second unbind() throws.
 */
package com.zalnoro.livesocial.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;

/**
 * Binds the views and click handlers of PickHeadImageActivity; unbind() clears both.
 */
public class PickHeadImageActivity_ViewBinding<T extends PickHeadImageActivity> implements Unbinder {
  protected T target;

  private View viewTvRight;

  @UiThread
  public PickHeadImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_user_head, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'confirm'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    // Clearing the listener drops its reference to target, so the view cannot keep the activity
    // alive.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;

    this.target = null;
  }
}
