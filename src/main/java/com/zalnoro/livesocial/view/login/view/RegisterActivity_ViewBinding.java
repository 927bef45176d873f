/*
 * Connects RegisterActivity's annotated fields and click methods to the views of a layout. The
 * constructor looks up each view by id, assigns the four view fields and gives each clickable view
 * a DebouncingOnClickListener that calls the matching activity method. Each of the six clickable
 * views is kept in a field of its own so unbind can detach its listener. unbind clears the
 * activity's view fields and all listeners; it may run only once, and a second call throws
 * IllegalStateException.
 */
package com.zalnoro.livesocial.view.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnoro.livesocial.R;
import com.pelvalia.android.wxtlib.view.widget.RoundImage;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
    /**
     * The bound activity; set to null by unbind and used there as the marker that bindings were
     * already cleared.
     */
    protected T target;

    /**
     * These view references exist only so unbind can remove the listeners set in the constructor.
     */
    private View view2131231226;
    private View view2131232024;
    private View view2131231315;
    private View view2131232178;
    private View view2131232235;
    private View view2131232124;

    @UiThread
    public RegisterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // tv_gender is both a field and a click target, so one lookup serves the cast field, the
        // kept reference and the listener.
        view = Utils.findRequiredView(source, R.id.tv_gender, "field 'tvGender' and method 'genderPick'");
        target.tvGender = Utils.castView(view, R.id.tv_gender, "field 'tvGender'", TextView.class);
        view2131232124 = view;
        // The debouncing listener suppresses clicks that arrive in quick succession before
        // forwarding one to genderPick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.genderPick();
            }
        });
        // etName is a field only and gets no listener; the clear icon below empties it through the
        // activity.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'pickBirthday'");
        target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        view2131232024 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickBirthday();
            }
        });
        // The avatar image is cast to RoundImage for the field and also receives the photo-picking
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_take_pic, "field 'ivTakePic' and method 'pickPhoto'");
        target.ivTakePic = Utils.castView(view, R.id.iv_take_pic, "field 'ivTakePic'", RoundImage.class);
        view2131231315 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickPhoto();
            }
        });
        // iv_clear, tv_privacy and tv_next have no field in the activity; only their listener and
        // the kept reference are set.
        view = Utils.findRequiredView(source, R.id.iv_clear, "method 'clear'");
        view2131231226 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clear();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'goWebView'");
        view2131232235 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goWebView();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'next'");
        view2131232178 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since the view fields below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the activity's fields drops its hold on the views.
        target.tvGender = null;
        target.etName = null;
        target.tvBirthday = null;
        target.ivTakePic = null;

        // Removing each listener breaks the link from the view back to the activity through the
        // anonymous listener.
        view2131232124.setOnClickListener(null);
        view2131232124 = null;
        view2131232024.setOnClickListener(null);
        view2131232024 = null;
        view2131231315.setOnClickListener(null);
        view2131231315 = null;
        view2131231226.setOnClickListener(null);
        view2131231226 = null;
        view2131232235.setOnClickListener(null);
        view2131232235 = null;
        view2131232178.setOnClickListener(null);
        view2131232178 = null;

        // Cleared last so a repeated call fails at the guard above.
        this.target = null;
    }
}
