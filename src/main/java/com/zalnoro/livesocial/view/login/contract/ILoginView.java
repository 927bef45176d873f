/*
 * View callbacks a login screen gets once login completes or a code is sent.
 */
package com.zalnoro.livesocial.view.login.contract;

import com.pelvalia.android.wxtlib.base.IBaseView;

public interface ILoginView  extends IBaseView{
    public void loginSuccess();
    public void sendSuccess();
}
