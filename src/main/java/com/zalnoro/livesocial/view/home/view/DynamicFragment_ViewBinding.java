/*
 * ButterKnife binding for the feed fragment. It assigns the recycler view and the publish icon
 * into the fragment and routes publish clicks through a debouncing listener to publish(). It keeps
 * the icon so that unbind() can remove that listener before clearing the fields.
 */
package com.zalnoro.livesocial.view.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;

/**
 * Binds the views and click handlers of DynamicFragment; unbind() clears both.
 */
public class DynamicFragment_ViewBinding<T extends DynamicFragment> implements Unbinder {
  protected T target;

  private View viewIvPublish;

  @UiThread
  public DynamicFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click handler, so the type check and the listener
    // apply to the same view.
    view = Utils.findRequiredView(source, R.id.iv_publish, "field 'ivPublish' and method 'publish'");
    target.ivPublish = Utils.castView(view, R.id.iv_publish, "field 'ivPublish'", ImageView.class);
    viewIvPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once unbound, this object cannot be reused; a new view needs a new binding, and a second
    // unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.ivPublish = null;

    viewIvPublish.setOnClickListener(null);
    viewIvPublish = null;

    this.target = null;
  }
}
