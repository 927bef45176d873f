/*
 * Connects ActPublishActivity's twelve annotated fields to views in its layout and wires five of
 * those views to its picker and invite methods; unbind reverses both. For tv_time, tv_address,
 * tv_man_age, tv_female_age and tv_invite, the same view becomes a field and gets a listener.
 * Those listeners call pickTime, pickAddress, pickManAge, pickFemaleAge or invite. The five views
 * are also kept in this object's own fields so unbind can detach listeners that capture the
 * target. The constructor is marked for the UI thread, and unbind can run only once.
 */
package com.zalnoro.livesocial.view.act.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;

public class ActPublishActivity_ViewBinding<T extends ActPublishActivity> implements Unbinder {
  /**
   * Null after unbind; a second unbind sees that and throws.
   */
  protected T target;

  /**
   * This field and the four below hold, in constructor order, the tv_time, tv_address, tv_man_age,
   * tv_female_age and tv_invite views, and exist only so their listeners can be removed in unbind.
   */
  private View view2131231178;

  private View view2131231101;

  private View view2131231145;

  private View view2131231150;

  private View view2131231131;

  @UiThread
  public ActPublishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a wrong view type throws here, naming the field
    // from the description string.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    // Fetched untyped and then cast, because the one view is both tvTime and the pickTime click
    // target; the four clickable views below follow the same pattern.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'pickTime'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    view2131231178 = view;
    // DebouncingOnClickListener ignores a repeat click until the main thread runs its posted
    // re-enable, so a double tap calls pickTime once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'pickAddress'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view2131231101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickAddress();
      }
    });
    target.etPeople = Utils.findRequiredViewAsType(source, R.id.et_people, "field 'etPeople'", EditText.class);
    target.etManNum = Utils.findRequiredViewAsType(source, R.id.et_man_num, "field 'etManNum'", EditText.class);
    target.etFemaleNum = Utils.findRequiredViewAsType(source, R.id.et_female_num, "field 'etFemaleNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_man_age, "field 'tvManAge' and method 'pickManAge'");
    target.tvManAge = Utils.castView(view, R.id.tv_man_age, "field 'tvManAge'", TextView.class);
    view2131231145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickManAge();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_female_age, "field 'tvFemaleAge' and method 'pickFemaleAge'");
    target.tvFemaleAge = Utils.castView(view, R.id.tv_female_age, "field 'tvFemaleAge'", TextView.class);
    view2131231150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickFemaleAge();
      }
    });
    target.rvPay = Utils.findRequiredViewAsType(source, R.id.rv_pay, "field 'rvPay'", RecyclerView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tvInvite' and method 'invite'");
    target.tvInvite = Utils.castView(view, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    view2131231131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invite();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, tvInvite is null, a case that friendsChecked tests for before writing the
    // invited names.
    target.etTitle = null;
    target.rvType = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.etPeople = null;
    target.etManNum = null;
    target.etFemaleNum = null;
    target.tvManAge = null;
    target.tvFemaleAge = null;
    target.rvPay = null;
    target.etDesc = null;
    target.tvInvite = null;

    // Removing each listener drops the anonymous class holding target; the view field is nulled
    // right after.
    view2131231178.setOnClickListener(null);
    view2131231178 = null;
    view2131231101.setOnClickListener(null);
    view2131231101 = null;
    view2131231145.setOnClickListener(null);
    view2131231145 = null;
    view2131231150.setOnClickListener(null);
    view2131231150 = null;
    view2131231131.setOnClickListener(null);
    view2131231131 = null;

    // Cleared last; this null is what a second unbind detects.
    this.target = null;
  }
}
