/*
 * Wires GenderSelectActivity's annotated fields and click methods to views found under a source
 * view, and undoes that wiring in unbind. The constructor looks up each required view, casts it
 * into the target's field, and attaches a DebouncingOnClickListener that calls the matching click
 * method. It also loads the check drawable through the source's resources and theme. Each
 * clickable view is kept in a field so unbind can detach its listener.
 */
package com.zalnoro.livesocial.view.login.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;

public class GenderSelectActivity_ViewBinding<T extends GenderSelectActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the tv_man listener; the next two fields do the same for tv_woman
   * and tv_no_limit.
   */
  private View view2131232156;

  private View view2131232360;

  private View view2131232187;

  @UiThread
  public GenderSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_man, "field 'tvMan' and method 'clickMan'");
    target.tvMan = Utils.castView(view, R.id.tv_man, "field 'tvMan'", TextView.class);
    view2131232156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMan();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_woman, "field 'tvWoman' and method 'clickWoman'");
    target.tvWoman = Utils.castView(view, R.id.tv_woman, "field 'tvWoman'", TextView.class);
    view2131232360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWoman();
      }
    });
    // line has no click method, so it is stored without a cast or a listener.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.tv_no_limit, "field 'tvNoLimit' and method 'clickNoLimit'");
    target.tvNoLimit = Utils.castView(view, R.id.tv_no_limit, "field 'tvNoLimit'", TextView.class);
    view2131232187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNoLimit();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.drawableSelect = Utils.getDrawable(res, theme, R.mipmap.ic_select);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMan = null;
    target.tvWoman = null;
    target.line = null;
    target.tvNoLimit = null;

    // Listeners are cleared along with the fields, so the views stop calling back into the
    // activity.
    view2131232156.setOnClickListener(null);
    view2131232156 = null;
    view2131232360.setOnClickListener(null);
    view2131232360 = null;
    view2131232187.setOnClickListener(null);
    view2131232187 = null;

    this.target = null;
  }
}
