/*
 * Binds a MyAuthActivity to its views. It sets three plain view fields, sets tvModify (which is
 * also clickable), registers the right title view as a click target, and gathers the five image
 * views into one array in layout order. Clicks go through debouncing listeners to modify() and
 * save(). unbind clears every field, removes both listeners and drops the target, and it throws if
 * called a second time.
 */
package com.zalnoro.livesocial.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;

public class MyAuthActivity_ViewBinding<T extends MyAuthActivity> implements Unbinder {
  protected T target;

  private View view2131232167;

  private View view2131232268;

  @UiThread
  public MyAuthActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_auth, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_auth_warning = Utils.findRequiredViewAsType(source, R.id.tv_auth_warning, "field 'tv_auth_warning'", TextView.class);
    target.tv_pic_header = Utils.findRequiredViewAsType(source, R.id.tv_pic_header, "field 'tv_pic_header'", TextView.class);
    View view;
    // A single lookup serves both the field and the click handler. The description names both uses
    // so that an error for a missing view mentions each.
    view = Utils.findRequiredView(source, R.id.tv_modify, "field 'tvModify' and method 'modify'");
    // castView checks that the found view is a TextView before assigning it to tvModify.
    target.tvModify = Utils.castView(view, R.id.tv_modify, "field 'tvModify'", TextView.class);
    view2131232167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modify();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'save'");
    view2131232268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    // The argument order fixes indices 0 to 4 to img01 through img05. The image loading loop in
    // MyAuthActivity fills views in that index order.
    target.mImageViews = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.iv_user_img01, "field 'mImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_user_img02, "field 'mImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_user_img03, "field 'mImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_user_img04, "field 'mImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_user_img05, "field 'mImageViews'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.tv_auth_warning = null;
    target.tv_pic_header = null;
    target.tvModify = null;
    target.mImageViews = null;

    // Removing the listeners stops clicks from reaching the captured target after unbind.
    view2131232167.setOnClickListener(null);
    view2131232167 = null;
    view2131232268.setOnClickListener(null);
    view2131232268 = null;

    this.target = null;
  }
}
