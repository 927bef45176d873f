/*
 * View callbacks for a screen that sends a verification code and then checks it.
 */
package com.zalnoro.livesocial.view.login.contract;

import com.pelvalia.android.wxtlib.base.IBaseView;

public interface IdentifyCodeView extends IBaseView {
    public void sendSuccess();
    public void checkSuccess();
}
