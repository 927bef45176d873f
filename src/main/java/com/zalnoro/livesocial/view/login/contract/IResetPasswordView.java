/*
 * View callback for a password-reset screen, with one hook for a finished reset.
 */
package com.zalnoro.livesocial.view.login.contract;

import com.pelvalia.android.wxtlib.base.IBaseView;

public interface IResetPasswordView extends IBaseView {
    public void resetSuccess();
}
