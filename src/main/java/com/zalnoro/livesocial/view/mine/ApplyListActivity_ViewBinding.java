/*
 * Binds rv_apply_list in the source view to ApplyListActivity.mRecyclerView as a RecyclerView.
 * unbind() clears that field and the target, and throws if called a second time.
 */
package com.zalnoro.livesocial.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;

/**
 * Binds the annotated views of ApplyListActivity; unbind() clears them.
 */
public class ApplyListActivity_ViewBinding<T extends ApplyListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ApplyListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException when rv_apply_list is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_apply_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
