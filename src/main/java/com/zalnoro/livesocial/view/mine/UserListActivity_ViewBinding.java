/*
 * Binds UserListActivity's search input, search layout, user list and search label to its fields,
 * and routes taps on tv_right to apply(). tv_right has no field on the activity, so it is kept in
 * viewTvRight for unbind() to detach. unbind() nulls the four fields, removes the listener and
 * drops the target; a second call throws.
 */
package com.zalnoro.livesocial.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;

/**
 * Binds the views and click handlers of UserListActivity; unbind() clears both.
 */
public class UserListActivity_ViewBinding<T extends UserListActivity> implements Unbinder {
  protected T target;

  private View viewTvRight;

  @UiThread
  public UserListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // mLayoutSearch is typed as plain View, so no cast is needed.
    target.mLayoutSearch = Utils.findRequiredView(source, R.id.layout_search, "field 'mLayoutSearch'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_user_list, "field 'mRecyclerView'", RecyclerView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    // Looked up uncast because only setOnClickListener, a View method, is used on it.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'apply'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.apply();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.mLayoutSearch = null;
    target.mRecyclerView = null;
    target.tvSearch = null;

    // Removing the listener drops the captured target, so the view no longer keeps the activity
    // reachable.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;

    this.target = null;
  }
}
