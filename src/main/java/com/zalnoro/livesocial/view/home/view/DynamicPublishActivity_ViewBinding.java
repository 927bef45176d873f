/*
 * ButterKnife binding for the post publish screen that only assigns the photo recycler view and
 * the content text box. It attaches no click listeners, so unbind() just nulls the two fields and
 * the target.
 */
package com.zalnoro.livesocial.view.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;

/**
 * Binds the annotated views of DynamicPublishActivity; unbind() clears them.
 */
public class DynamicPublishActivity_ViewBinding<T extends DynamicPublishActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DynamicPublishActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups throw IllegalStateException when the layout lacks the id or the view has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.etContent = null;

    this.target = null;
  }
}
