/*
 * Connects LoginActivity's annotated fields and click methods to the views of a layout. The
 * constructor looks up each view by id, assigns the four view fields and gives each clickable view
 * a DebouncingOnClickListener that calls the matching activity method. Each clickable view is also
 * kept in a field of its own so unbind can detach its listener. unbind clears the activity's view
 * fields and all listeners; it may run only once, and a second call throws IllegalStateException.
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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    /**
     * The bound activity; set to null by unbind and used there as the marker that bindings were
     * already cleared.
     */
    protected T target;

    /**
     * These view references exist only so unbind can remove the listeners installed in the
     * constructor.
     */
    private View view2131232119;
    private View view2131232216;
    private View view2131230854;
    private View view2131231227;
    private View view2131231229;

    @UiThread
    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The description string names the field in the error raised if the layout lacks a
        // required view.
        target.mEditUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEditUserName'", EditText.class);
        target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEditPassword'", EditText.class);
        View view;
        // tv_forget is both a field and a click target, so it is looked up once, cast for the
        // field, kept for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'forgetPassword'");
        target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
        view2131232119 = view;
        // The debouncing listener suppresses clicks that arrive in quick succession before
        // forwarding one to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgetPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_otp, "field 'tvOtp' and method 'getCode'");
        target.tvOtp = Utils.castView(view, R.id.tv_otp, "field 'tvOtp'", TextView.class);
        view2131232216 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCode();
            }
        });
        // btn_login and the two clear icons have no field in the activity; only their listener and
        // the kept reference are set.
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
        view2131230854 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear_mobile, "method 'clearMobile'");
        view2131231227 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearMobile();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "method 'clearPwd'");
        view2131231229 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearPwd();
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
        target.mEditUserName = null;
        target.mEditPassword = null;
        target.tvForget = null;
        target.tvOtp = null;

        // Removing each listener breaks the link from the view back to the activity through the
        // anonymous listener.
        view2131232119.setOnClickListener(null);
        view2131232119 = null;
        view2131232216.setOnClickListener(null);
        view2131232216 = null;
        view2131230854.setOnClickListener(null);
        view2131230854 = null;
        view2131231227.setOnClickListener(null);
        view2131231227 = null;
        view2131231229.setOnClickListener(null);
        view2131231229 = null;

        // Cleared last so a repeated call fails at the guard above.
        this.target = null;
    }
}
