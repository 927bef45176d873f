/*
 * View callbacks for the forgot-password screen; both OTP callbacks and resetFailure receive the
 * server's message.
 */
package com.zalnoro.livesocial.view.login.contract;

import com.pelvalia.android.wxtlib.base.IBaseView;

public interface IForgetPasswordView extends IBaseView {
    public void getOtpSuccess(String  msg);
    public void getOtpFailure(String  msg);
    public void resetSuccess();
    public void resetFailure(String msg);
}
