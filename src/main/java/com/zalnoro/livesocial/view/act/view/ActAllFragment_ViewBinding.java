/*
 * Wires ActAllFragment's views and click handlers. The constructor looks up three views by id into
 * the fragment's fields and attaches listeners that call search() and publish(). unbind() nulls
 * those fields, detaches both listeners, and can run only once.
 */
package com.zalnoro.livesocial.view.act.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;

/**
 * Binds the views and click handlers of ActAllFragment; unbind() clears both.
 */
public class ActAllFragment_ViewBinding<T extends ActAllFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind() can detach the listener set on it.
   */
  private View viewIvActSearch;

  private View viewTvPhotos;

  @UiThread
  public ActAllFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source lacks the id or the view has another type, so the
    // layout must contain every bound id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.inviteRecyclerView = Utils.findRequiredViewAsType(source, R.id.invite_recycler_view, "field 'inviteRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_act_search, "method 'search'");
    viewIvActSearch = view;
    // DebouncingOnClickListener drops further clicks on any bound view until a re-enable posted to
    // the main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photos, "method 'publish'");
    viewTvPhotos = view;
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
    // A second unbind() call fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mScrollView = null;
    target.inviteRecyclerView = null;

    viewIvActSearch.setOnClickListener(null);
    viewIvActSearch = null;
    viewTvPhotos.setOnClickListener(null);
    viewTvPhotos = null;

    this.target = null;
  }
}
