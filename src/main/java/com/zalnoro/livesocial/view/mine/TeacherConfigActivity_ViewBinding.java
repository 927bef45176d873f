/*
 * Connects TeacherConfigActivity's annotated fields and click handlers to the views under a root
 * view. The constructor looks up each view by id, casts it into the activity's field, and attaches
 * a DebouncingOnClickListener that calls the matching method, e.g. layout_age runs selectAge.
 * unbind undoes this: it clears the fields, removes the listeners and drops the target, and a
 * second call throws.
 */
package com.zalnoro.livesocial.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;

public class TeacherConfigActivity_ViewBinding<T extends TeacherConfigActivity> implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  protected T target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners; the field names
   * stand as they are.
   */
  private View view2131232052;

  private View view2131231417;

  private View view2131231414;

  private View view2131231383;

  private View view2131231381;

  private View view2131231452;

  private View view2131231421;

  private View view2131231406;

  private View view2131231465;

  private View view2131231435;

  @UiThread
  public TeacherConfigActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing or the view has the wrong type, and the
    // quoted description names the field in the error.
    target.tv_info_desc = Utils.findRequiredViewAsType(source, R.id.tv_info_desc, "field 'tv_info_desc'", TextView.class);
    target.tv_item_head_name = Utils.findRequiredViewAsType(source, R.id.tv_item_head_name, "field 'tv_item_head_name'", TextView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_school = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tv_school'", TextView.class);
    target.tv_magor = Utils.findRequiredViewAsType(source, R.id.tv_magor, "field 'tv_magor'", TextView.class);
    target.tv_education = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tv_education'", TextView.class);
    target.tv_user_level = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tv_user_level'", TextView.class);
    target.tv_picture = Utils.findRequiredViewAsType(source, R.id.tv_picture, "field 'tv_picture'", TextView.class);
    // tv_commit is both a bound field and a click target, so it is looked up once as a View and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'commit'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    view2131232052 = view;
    // The debouncing listener suppresses rapid repeat clicks, so one tap triggers commit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_info_desc, "method 'editDescription'");
    view2131231417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editDescription();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_gender, "method 'selectGender'");
    view2131231414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGender();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_age, "method 'selectAge'");
    view2131231383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAge();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_address, "method 'selectAddress'");
    view2131231381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_school, "method 'selectSchool'");
    view2131231452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSchool();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_magor, "method 'selectMajor'");
    view2131231421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMajor();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_education, "method 'selectDegree'");
    view2131231406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDegree();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_level, "method 'selectLevel'");
    view2131231465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLevel();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_picture, "method 'selectPhoto'");
    view2131231435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against clearing twice, since target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_info_desc = null;
    target.tv_item_head_name = null;
    target.tv_gender = null;
    target.tv_age = null;
    target.tv_address = null;
    target.tv_school = null;
    target.tv_magor = null;
    target.tv_education = null;
    target.tv_user_level = null;
    target.tv_picture = null;
    target.tvCommit = null;

    // Removing each listener stops the views from calling into the activity after unbind.
    view2131232052.setOnClickListener(null);
    view2131232052 = null;
    view2131231417.setOnClickListener(null);
    view2131231417 = null;
    view2131231414.setOnClickListener(null);
    view2131231414 = null;
    view2131231383.setOnClickListener(null);
    view2131231383 = null;
    view2131231381.setOnClickListener(null);
    view2131231381 = null;
    view2131231452.setOnClickListener(null);
    view2131231452 = null;
    view2131231421.setOnClickListener(null);
    view2131231421 = null;
    view2131231406.setOnClickListener(null);
    view2131231406 = null;
    view2131231465.setOnClickListener(null);
    view2131231465 = null;
    view2131231435.setOnClickListener(null);
    view2131231435 = null;

    // Cleared last, so the guard above catches any later call.
    this.target = null;
  }
}
