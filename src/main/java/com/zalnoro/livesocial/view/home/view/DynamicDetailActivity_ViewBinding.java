/*
 * ButterKnife binding for the post detail screen. The constructor finds the recycler view, the
 * like icon and the comment box in the source view and assigns them to the activity's fields. It
 * also wires the like icon to like() and the comment button to addComment(). It keeps the clicked
 * views so that unbind() can remove their listeners; unbind() may run only once, and a second call
 * throws.
 */
package com.zalnoro.livesocial.view.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;

/**
 * Binds the views and click handlers of DynamicDetailActivity; unbind() clears both.
 */
public class DynamicDetailActivity_ViewBinding<T extends DynamicDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind() can detach its click listener; at bind time it is the same object
   * as target.ivLike.
   */
  private View viewIvLike;

  private View viewTvComment;

  @UiThread
  public DynamicDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from the layout
    // or the view has another type, so a layout change shows up at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'like'");
    target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
    viewIvLike = view;
    // DebouncingOnClickListener ignores a second click that comes before the first one has been
    // handled, so a fast double tap calls like() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.like();
      }
    });
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    // tv_comment has no field in the activity; it is looked up only to attach addComment().
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'addComment'");
    viewTvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addComment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target also serves as the still-bound flag. It is nulled last, so a second unbind() fails
    // here before it can touch views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.ivLike = null;
    target.etComment = null;

    viewIvLike.setOnClickListener(null);
    viewIvLike = null;
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;

    this.target = null;
  }
}
