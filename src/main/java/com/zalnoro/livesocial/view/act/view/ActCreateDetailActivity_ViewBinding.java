/*
 * Wires ActCreateDetailActivity's views. The constructor fills the activity's view fields from
 * source by id. Three of those views, tvActEnsure, tvContinue and tvCancel, also get click
 * listeners that all call the same click(View). unbind() reverses this: it nulls every field,
 * detaches the three listeners and clears target, so a second call throws.
 */
package com.zalnoro.livesocial.view.act.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;

/**
 * Binds the views and click handlers of ActCreateDetailActivity; unbind() clears both.
 */
public class ActCreateDetailActivity_ViewBinding<T extends ActCreateDetailActivity> implements Unbinder {
  protected T target;

  private View viewTvActEnsure;

  private View viewTvContinue;

  private View viewTvCancel;

  /**
   * Must run on the UI thread after the layout holding every bound id is set; a missing id or a
   * wrong view type throws here.
   */
  @UiThread
  public ActCreateDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.applyRcv = Utils.findRequiredViewAsType(source, R.id.apply_rcv, "field 'applyRcv'", RecyclerView.class);
    target.layoutCurrentApply = Utils.findRequiredViewAsType(source, R.id.layout_current_apply, "field 'layoutCurrentApply'", LinearLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tvTheme'", TextView.class);
    target.historyRcv = Utils.findRequiredViewAsType(source, R.id.history_rcv, "field 'historyRcv'", RecyclerView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tvJoin'", TextView.class);
    // Looked up once as a plain View for the listener, then cast into the field, so the same view
    // serves both roles.
    view = Utils.findRequiredView(source, R.id.tv_act_ensure, "field 'tvActEnsure' and method 'click'");
    target.tvActEnsure = Utils.castView(view, R.id.tv_act_ensure, "field 'tvActEnsure'", TextView.class);
    viewTvActEnsure = view;
    // Debounced: further clicks on any bound view are dropped until a re-enable posted to the main
    // thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so click() can tell the three buttons apart.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_continue, "field 'tvContinue' and method 'click'");
    target.tvContinue = Utils.castView(view, R.id.tv_continue, "field 'tvContinue'", TextView.class);
    viewTvContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'click'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Bound after the click views; the order has no effect because each lookup is independent.
    target.tvActStatus = Utils.findRequiredViewAsType(source, R.id.tv_act_status, "field 'tvActStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target also serves as the bound flag: null means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its view references once unbound.
    target.tvPayment = null;
    target.mRecyclerView = null;
    target.applyRcv = null;
    target.layoutCurrentApply = null;
    target.tvStatus = null;
    target.tvDate = null;
    target.tvAddr = null;
    target.tvPeople = null;
    target.tvContent = null;
    target.tvTheme = null;
    target.historyRcv = null;
    target.tvType = null;
    target.tvJoin = null;
    target.tvActEnsure = null;
    target.tvContinue = null;
    target.tvCancel = null;
    target.tvActStatus = null;

    // The listener views are kept in separate fields because the activity's fields are already
    // null at this point.
    viewTvActEnsure.setOnClickListener(null);
    viewTvActEnsure = null;
    viewTvContinue.setOnClickListener(null);
    viewTvContinue = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;

    this.target = null;
  }
}
