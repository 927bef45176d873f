/*
 * Shows the dialog_sign_success layout and closes itself 2000 ms after initViews, using a delayed
 * post on its root view that calls dismissAllowingStateLoss.
 */
package com.zalnoro.livesocial.widget.dialog;

import com.zalnoro.livesocial.R;
import com.pelvalia.android.wxtlib.view.widget.WxtDialog;

public class SignSuccessDialog extends WxtDialog {

    @Override
    protected int attachLayoutRes() {
        return R.layout.dialog_sign_success;
    }

    @Override
    protected void initViews() {
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissAllowingStateLoss();
            }
        }, 2000);
    }
}
