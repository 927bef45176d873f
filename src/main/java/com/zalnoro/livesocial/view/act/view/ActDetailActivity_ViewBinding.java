/*
 * Connects ActDetailActivity's fields to views in its layout and routes four buttons to its
 * handlers, then undoes both in unbind. The constructor fills thirteen view fields on the target
 * by id. tv_add is both a field and the applyJoin click target. tv_agree, tv_reject and tv_invite
 * only get listeners, and each of them calls onClick with the tapped view. The four clickable
 * views are also held here so unbind can remove their listeners, which capture the target. The
 * constructor is marked for the UI thread, and unbind may run only once.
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
 * Binds the views and click handlers of ActDetailActivity; unbind() clears both.
 */
public class ActDetailActivity_ViewBinding<T extends ActDetailActivity> implements Unbinder {
  /**
   * The bound activity; null once unbind has run, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * This field and the three below it are kept only so unbind can detach the listener from each
   * clickable view.
   */
  private View viewTvAdd;

  private View viewTvAgree;

  private View viewTvReject;

  private View viewTvInvite;

  @UiThread
  public ActDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type makes the constructor
    // throw, naming the field from the description string.
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tvTheme'", TextView.class);
    target.tvActStatus = Utils.findRequiredViewAsType(source, R.id.tv_act_status, "field 'tvActStatus'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tvJoin'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    // Fetched untyped first because the one view serves as the tvAdd field and as the applyJoin
    // click target; castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'applyJoin'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    viewTvAdd = view;
    // DebouncingOnClickListener ignores a repeat click until the main thread runs its posted
    // re-enable, so a fast double tap calls applyJoin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyJoin();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.layoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'layoutButton'", LinearLayout.class);
    // These three buttons are not fields on the target; each listener hands the tapped view to
    // onClick, and that view is the only argument that tells agree, reject and invite apart.
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
    viewTvAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reject, "method 'onClick'");
    viewTvReject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite, "method 'onClick'");
    viewTvInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding this layout's views after unbind.
    target.tvTheme = null;
    target.tvActStatus = null;
    target.tvStatus = null;
    target.tvJoin = null;
    target.tvContent = null;
    target.tvType = null;
    target.tvDate = null;
    target.tvAddr = null;
    target.tvPeople = null;
    target.tvPayment = null;
    target.tvAdd = null;
    target.mRecyclerView = null;
    target.layoutButton = null;

    // Removing each listener drops the anonymous classes that capture target, so the views no
    // longer reference the activity.
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
    viewTvAgree.setOnClickListener(null);
    viewTvAgree = null;
    viewTvReject.setOnClickListener(null);
    viewTvReject = null;
    viewTvInvite.setOnClickListener(null);
    viewTvInvite = null;

    // Cleared last; this null is what marks the binding as spent.
    this.target = null;
  }
}
