/*
 * ButterKnife binding for the report screen. It assigns the recycler view and sends debounced
 * clicks on the commit button to commit(). The button has no field on the activity; the binding
 * keeps it only so that it can remove the button's listener in unbind().
 */
package com.zalnoro.livesocial.view.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;

/**
 * Binds the views and click handlers of DynamicReportActivity; unbind() clears both.
 */
public class DynamicReportActivity_ViewBinding<T extends DynamicReportActivity> implements Unbinder {
  protected T target;

  private View viewTvCommit;

  @UiThread
  public DynamicReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'commit'");
    viewTvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    // Removing the listener drops the anonymous class, which holds the activity, so the view no
    // longer refers to the activity.
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;

    this.target = null;
  }
}
