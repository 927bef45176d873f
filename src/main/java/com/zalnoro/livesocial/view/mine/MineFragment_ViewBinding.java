/*
 * Connects a MineFragment to its layout. The constructor finds four display views and stores them
 * in the fragment's fields. It then finds twelve clickable views and gives each a debouncing click
 * listener that calls the matching fragment method. Each clickable view is also kept in a private
 * field so that unbind can later remove its listener. unbind clears the fragment fields, removes
 * every listener and drops the target; it can succeed only once, because a second call finds
 * target null and throws.
 */
package com.zalnoro.livesocial.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * The fragment being bound. It is set in the constructor and nulled at the end of unbind, and
   * unbind treats null here as "already cleared".
   */
  protected T target;

  /**
   * Each of these twelve View fields holds one clickable view found in the constructor. It is kept
   * only so unbind can remove that view's listener and let the view go.
   */
  private View view2131231104;

  private View view2131230846;

  private View view2131230833;

  private View view2131230837;

  private View view2131230842;

  private View view2131230838;

  private View view2131230796;

  private View view2131230795;

  private View view2131230798;

  private View view2131230810;

  private View view2131230808;

  private View view2131230809;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", ImageView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_user_level = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tv_user_level'", TextView.class);
    target.tv_user_type = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tv_user_type'", TextView.class);
    // One local variable is reused for every lookup, so each result is copied into its own field
    // before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'setting'");
    view2131231104 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap calls setting() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the final constructor parameter, not the field. It would keep
        // reaching the fragment even after unbind nulls this.target, which is why unbind removes
        // each listener.
        target.setting();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_edit, "method 'edit'");
    view2131230846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_dynamic, "method 'cl_dynamic'");
    view2131230833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cl_dynamic();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_activities, "method 'cl_activities'");
    view2131230837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cl_activities();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_certify, "method 'cl_certify'");
    view2131230842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cl_certify();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_teacher, "method 'cl_teacher'");
    view2131230838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cl_teacher();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friends, "method 'tv_friends'");
    view2131230796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_friends();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fav, "method 'tv_fav'");
    view2131230795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_fav();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fans, "method 'tv_fans'");
    view2131230798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_fans();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_students, "method 'tv_students'");
    view2131230810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_students();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_visitor, "method 'tv_visitor'");
    view2131230808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_visitor();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teacher, "method 'tv_teacher'");
    view2131230809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_teacher();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local before the null check. A second call to unbind finds null
    // there and throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields lets the view hierarchy be released while the fragment
    // object itself stays alive.
    target.iv_user_head = null;
    target.tv_username = null;
    target.tv_user_level = null;
    target.tv_user_type = null;

    // Each listener is removed before its field is nulled. Clicks after unbind then no longer
    // reach the fragment through the captured target.
    view2131231104.setOnClickListener(null);
    view2131231104 = null;
    view2131230846.setOnClickListener(null);
    view2131230846 = null;
    view2131230833.setOnClickListener(null);
    view2131230833 = null;
    view2131230837.setOnClickListener(null);
    view2131230837 = null;
    view2131230842.setOnClickListener(null);
    view2131230842 = null;
    view2131230838.setOnClickListener(null);
    view2131230838 = null;
    view2131230796.setOnClickListener(null);
    view2131230796 = null;
    view2131230795.setOnClickListener(null);
    view2131230795 = null;
    view2131230798.setOnClickListener(null);
    view2131230798 = null;
    view2131230810.setOnClickListener(null);
    view2131230810 = null;
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
    view2131230809.setOnClickListener(null);
    view2131230809 = null;

    // Clearing target last marks the binding as spent, and the null check at the top of unbind
    // relies on this.
    this.target = null;
  }
}
