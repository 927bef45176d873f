/*
 * Binds ActCreaterFragment's rgFilter and mRecyclerView fields from the fragment's root view.
 * There are no click handlers, so unbind() only nulls the two fields and target.
 */
package com.zalnoro.livesocial.view.act.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;

/**
 * Binds the annotated views of ActCreaterFragment; unbind() clears them.
 */
public class ActCreaterFragment_ViewBinding<T extends ActCreaterFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ActCreaterFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if source lacks either id or the view has a different type.
    target.rgFilter = Utils.findRequiredViewAsType(source, R.id.rg_filter, "field 'rgFilter'", RadioGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rgFilter = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
