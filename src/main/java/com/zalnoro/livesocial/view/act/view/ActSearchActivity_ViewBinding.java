/*
 * Wires ActSearchActivity's views and click handlers from a source view, and undoes the wiring.
 * The constructor looks up each required view by id, assigns it to the matching field on the
 * target, and keeps the four clickable views in its own fields. For each of those it attaches a
 * debouncing listener that calls the matching target method. unbind() nulls the target's view
 * fields, removes those listeners and drops the target. A second call to unbind() throws.
 */
package com.zalnoro.livesocial.view.act.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;

public class ActSearchActivity_ViewBinding<T extends ActSearchActivity> implements Unbinder {
  protected T target;

  private View viewTvLocation;

  private View viewTvTime;

  private View viewTvTheme;

  private View viewTvSearch;

  @UiThread
  public ActSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredView throws if the id is absent from the source view, with this
    // description in the message.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'showPickerView'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    // Kept so that unbind() can later remove the listener from this view.
    viewTvLocation = view;
    // Butter Knife's debouncing listener drops repeat clicks that arrive before the previous one
    // has been handled, so double taps do not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPickerView();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'pickDate'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    viewTvTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickDate();
      }
    });
    target.etSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'etSearchKey'", EditText.class);
    target.rgFilter = Utils.findRequiredViewAsType(source, R.id.rg_filter, "field 'rgFilter'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_theme, "field 'tvTheme' and method 'pickTheme'");
    target.tvTheme = Utils.castView(view, R.id.tv_theme, "field 'tvTheme'", TextView.class);
    viewTvTheme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickTheme();
      }
    });
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    // The search button has a click method but no field, so it is held only here.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'search'");
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end, which makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLocation = null;
    target.tvTime = null;
    target.etSearchKey = null;
    target.rgFilter = null;
    target.tvTheme = null;
    target.etNum = null;

    viewTvLocation.setOnClickListener(null);
    viewTvLocation = null;
    viewTvTime.setOnClickListener(null);
    viewTvTime = null;
    viewTvTheme.setOnClickListener(null);
    viewTvTheme = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;

    this.target = null;
  }
}
