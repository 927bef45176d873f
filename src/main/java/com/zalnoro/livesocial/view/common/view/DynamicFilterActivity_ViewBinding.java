/*
 * Binds DynamicFilterActivity's three RecyclerViews and two SelectViews from a root view with
 * ButterKnife helpers. Debounced clicks on the school and industry fields are routed to
 * selectSchool() and selectIndustry(). Each lookup fails if the id is missing or the view has the
 * wrong type. unbind() reverses this: it nulls the target's fields, removes both click listeners
 * and drops the target, so a second call throws.
 */
package com.zalnoro.livesocial.view.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.widget.SelectView;

public class DynamicFilterActivity_ViewBinding<T extends DynamicFilterActivity>
        implements Unbinder {
    protected T target;

    private View view2131231888;

    private View view2131231882;

    @UiThread
    public DynamicFilterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Fields are assigned directly, so the bound fields in the activity must not be private.
        target.genderRcv = Utils.findRequiredViewAsType(source, R.id.gender_rcv, "field 'genderRcv'", RecyclerView.class);
        target.ageRcv = Utils.findRequiredViewAsType(source, R.id.age_rcv, "field 'ageRcv'", RecyclerView.class);
        target.photoRcv = Utils.findRequiredViewAsType(source, R.id.photo_rcv, "field 'photoRcv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.sv_school, "field 'svSchool' and method 'selectSchool'");
        target.svSchool = Utils.castView(view, R.id.sv_school, "field 'svSchool'", SelectView.class);
        // Kept so that unbind() can detach the listener from this exact view.
        view2131231888 = view;
        // Debouncing keeps a burst of taps from opening the selection screen more than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectSchool();
            }
        });
        view = Utils.findRequiredView(source, R.id.sv_industry, "field 'svIndustry' and method 'selectIndustry'");
        target.svIndustry = Utils.castView(view, R.id.sv_industry, "field 'svIndustry'", SelectView.class);
        view2131231882 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectIndustry();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.genderRcv = null;
        target.ageRcv = null;
        target.photoRcv = null;
        target.svSchool = null;
        target.svIndustry = null;

        // Clearing the listener releases its reference to the target, so the view no longer holds
        // onto the activity.
        view2131231888.setOnClickListener(null);
        view2131231888 = null;
        view2131231882.setOnClickListener(null);
        view2131231882 = null;

        this.target = null;
    }
}
