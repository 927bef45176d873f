/*
 * Fills SchoolSelectActivity's letter bar, search box, search text view and list fields from the
 * given root view, and clears them in unbind, which throws if run twice. No click handlers are
 * bound here, so unbind has only fields and the target to clear.
 */
package com.zalnoro.livesocial.view.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.widget.LetterSideBar;

/**
 * Binds the annotated views of SchoolSelectActivity; unbind() clears them.
 */
public class SchoolSelectActivity_ViewBinding<T extends SchoolSelectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SchoolSelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view that is not the expected type such as
    // LetterSideBar, makes the constructor throw.
    target.lsLetter = Utils.findRequiredViewAsType(source, R.id.ls_letter, "field 'lsLetter'", LetterSideBar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lsLetter = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.mRecyclerView = null;

    // Clearing target last marks the binding as spent.
    this.target = null;
  }
}
