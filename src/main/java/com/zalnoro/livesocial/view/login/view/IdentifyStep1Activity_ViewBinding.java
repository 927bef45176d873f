/*
 * Binds IdentifyStep1Activity's views to its fields and routes taps on six of its views to its
 * handler methods. The constructor looks each id up once in the source view and casts it where a
 * field needs it. It keeps every clickable view in a private field so that unbind() can detach
 * that view's listener later. unbind() nulls the target's fields, removes each stored listener and
 * then drops the target, so a second call throws.
 */
package com.zalnoro.livesocial.view.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.widget.IdentifySelectView;

public class IdentifyStep1Activity_ViewBinding<T extends IdentifyStep1Activity> implements Unbinder {
  /**
   * Set by the constructor and cleared last in unbind(); a null value is how a repeated unbind()
   * is detected.
   */
  protected T target;

  /**
   * Each private View field holds one view that received a click listener and exists only so
   * unbind() can remove it; view2131231120 is the tv_birthday view.
   */
  private View view2131231120;

  private View view2131231165;

  private View view2131230969;

  private View view2131231139;

  private View view2131230990;

  private View view2131231113;

  @UiThread
  public IdentifyStep1Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, so tvBirthday is the same object whose
    // taps call pickBirthday().
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'pickBirthday'");
    target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    view2131231120 = view;
    // Repeated rapid taps are filtered by the debouncing listener before doClick forwards to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_school, "field 'tvSchool' and method 'pickSchool'");
    target.tvSchool = Utils.castView(view, R.id.tv_school, "field 'tvSchool'", TextView.class);
    view2131231165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickSchool();
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_degree, "field 'isvDegree' and method 'pickDegree'");
    target.isvDegree = Utils.castView(view, R.id.isv_degree, "field 'isvDegree'", IdentifySelectView.class);
    view2131230969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickDegree();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_major, "field 'tvMajor' and method 'pickMajor'");
    target.tvMajor = Utils.castView(view, R.id.tv_major, "field 'tvMajor'", TextView.class);
    view2131231139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickMajor();
      }
    });
    // The photo list takes no clicks, so it is found and cast in one call and needs no private
    // field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mRecyclerView'", RecyclerView.class);
    // iv_add_photo and tv_commit are bound only to methods, so the activity has no field for them
    // and these private fields are the only references kept.
    view = Utils.findRequiredView(source, R.id.iv_add_photo, "method 'pickPhoto'");
    view2131230990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'commit'");
    view2131231113 = view;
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
    // Guards against a second unbind(), which would otherwise dereference the already-nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields means the activity no longer holds the bound views after unbinding.
    target.tvBirthday = null;
    target.tvSchool = null;
    target.isvDegree = null;
    target.tvMajor = null;
    target.mRecyclerView = null;

    // Removing each listener drops its captured reference to target, so the views no longer keep
    // the activity reachable.
    view2131231120.setOnClickListener(null);
    view2131231120 = null;
    view2131231165.setOnClickListener(null);
    view2131231165 = null;
    view2131230969.setOnClickListener(null);
    view2131230969 = null;
    view2131231139.setOnClickListener(null);
    view2131231139 = null;
    view2131230990.setOnClickListener(null);
    view2131230990 = null;
    view2131231113.setOnClickListener(null);
    view2131231113 = null;

    // Cleared last because the local copy above was used for the field resets.
    this.target = null;
  }
}
