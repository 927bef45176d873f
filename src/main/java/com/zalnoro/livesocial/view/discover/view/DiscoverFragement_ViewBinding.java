/*
 * Fills DiscoverFragement's list, search field and search text view from the given root view and
 * clears them in unbind. No listeners are bound, so unbind only nulls those fields and the target,
 * and it throws if run a second time.
 */
package com.zalnoro.livesocial.view.discover.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;

/**
 * Binds the annotated views of DiscoverFragement; unbind() clears them.
 */
public class DiscoverFragement_ViewBinding<T extends DiscoverFragement> implements Unbinder {
  protected T target;

  @UiThread
  public DiscoverFragement_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or its view has another type, so a layout without
    // these views fails here instead of later in the fragment.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.etSearch = null;
    target.tvSearch = null;

    this.target = null;
  }
}
