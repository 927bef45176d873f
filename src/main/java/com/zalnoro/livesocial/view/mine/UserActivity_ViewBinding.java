/*
 * Connects UserActivity to its layout. It assigns the recycler, the button layout and the two text
 * buttons to the activity's fields, and routes taps on add-teacher, follow, back and send-message
 * to addTeacher, follow, back and sendMsg through debouncing listeners. Each clicked view is kept
 * in its own field so that unbind can detach its listener. unbind also clears the activity's view
 * fields and may run only once.
 */
package com.zalnoro.livesocial.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;

public class UserActivity_ViewBinding<T extends UserActivity> implements Unbinder {
  protected T target;

  private View view2131232006;

  private View view2131232004;

  private View view2131231270;

  private View view2131232288;

  @UiThread
  public UserActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_person, "field 'mRecyclerView'", RecyclerView.class);
    target.layoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'layoutButton'", ConstraintLayout.class);
    // One lookup serves both the tvAddTeacher field and the addTeacher click, and the description
    // names both for error messages.
    view = Utils.findRequiredView(source, R.id.tv_add_teacher, "field 'tvAddTeacher' and method 'addTeacher'");
    // castView checks that the view found really is a TextView before assigning it.
    target.tvAddTeacher = Utils.castView(view, R.id.tv_add_teacher, "field 'tvAddTeacher'", TextView.class);
    view2131232006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTeacher();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_fav, "field 'tvAddFav' and method 'follow'");
    target.tvAddFav = Utils.castView(view, R.id.tv_add_fav, "field 'tvAddFav'", TextView.class);
    view2131232004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.follow();
      }
    });
    // The back and send-message views are not fields of the activity, so they are kept only here
    // for unbind.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'back'");
    view2131231270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_msg, "method 'sendMsg'");
    view2131232288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMsg();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are set to null so that it no longer refers to views from this
    // layout.
    target.mRecyclerView = null;
    target.layoutButton = null;
    target.tvAddTeacher = null;
    target.tvAddFav = null;

    // Listeners are removed before the stored views are dropped, so taps can no longer reach the
    // activity.
    view2131232006.setOnClickListener(null);
    view2131232006 = null;
    view2131232004.setOnClickListener(null);
    view2131232004 = null;
    view2131231270.setOnClickListener(null);
    view2131231270 = null;
    view2131232288.setOnClickListener(null);
    view2131232288 = null;
  }
}
