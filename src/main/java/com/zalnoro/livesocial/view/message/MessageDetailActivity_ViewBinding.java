/*
 * Finds tv_content in the source view, casts it to TextView and stores it in
 * MessageDetailActivity.tvContent. unbind() nulls that field and then the target, so calling
 * unbind() twice throws.
 */
package com.zalnoro.livesocial.view.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;

/**
 * Binds the annotated views of MessageDetailActivity; unbind() clears them.
 */
public class MessageDetailActivity_ViewBinding<T extends MessageDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException if tv_content is absent or is not a TextView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvContent = null;

    this.target = null;
  }
}
