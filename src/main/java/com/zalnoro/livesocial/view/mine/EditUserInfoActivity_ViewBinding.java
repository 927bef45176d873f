/*
 * Connects EditUserInfoActivity's annotated fields and click handlers to views in the source
 * hierarchy, and undoes that in unbind. The constructor looks up tv_input_text, view_line,
 * tv_right and the four marriage-status views, then attaches debouncing click listeners that call
 * right or marriage. Each clicked view is kept in its own field so unbind can detach its listener.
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
import com.zalnoro.livesocial.widget.EditTextWithDel;

public class EditUserInfoActivity_ViewBinding<T extends EditUserInfoActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  private View view2131232268;

  private View view2131232157;

  private View view2131232158;

  private View view2131232159;

  private View view2131232160;

  @UiThread
  public EditUserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is absent or the view has another type; the quoted text
    // names the field or method in that error.
    target.mTextWithDel = Utils.findRequiredViewAsType(source, R.id.tv_input_text, "field 'mTextWithDel'", EditTextWithDel.class);
    target.mViewline = Utils.findRequiredView(source, R.id.view_line, "field 'mViewline'");
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'right'");
    view2131232268 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on tv_right
    // need not run right twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.right();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_marriage_status01, "method 'marriage'");
    view2131232157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked View to the TextView that marriage takes; the names and
        // argument indexes are only used to describe a failed cast.
        target.marriage(Utils.castParam(p0, "doClick", 0, "marriage", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_marriage_status02, "method 'marriage'");
    view2131232158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.marriage(Utils.castParam(p0, "doClick", 0, "marriage", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_marriage_status03, "method 'marriage'");
    view2131232159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.marriage(Utils.castParam(p0, "doClick", 0, "marriage", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_marriage_status04, "method 'marriage'");
    view2131232160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.marriage(Utils.castParam(p0, "doClick", 0, "marriage", 0));
      }
    });

    // The four status views are looked up a second time here as TextViews; the 01 to 04 order
    // fixes the order in which marriage and initViews walk mTextStatus.
    target.mTextStatus = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.tv_marriage_status01, "field 'mTextStatus'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_marriage_status02, "field 'mTextStatus'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_marriage_status03, "field 'mTextStatus'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_marriage_status04, "field 'mTextStatus'", TextView.class)
    );
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextWithDel = null;
    target.mViewline = null;
    target.mTextStatus = null;

    // Each listener is detached before its field is dropped, so the views no longer call back into
    // the activity.
    view2131232268.setOnClickListener(null);
    view2131232268 = null;
    view2131232157.setOnClickListener(null);
    view2131232157 = null;
    view2131232158.setOnClickListener(null);
    view2131232158 = null;
    view2131232159.setOnClickListener(null);
    view2131232159 = null;
    view2131232160.setOnClickListener(null);
    view2131232160 = null;

    this.target = null;
  }
}
