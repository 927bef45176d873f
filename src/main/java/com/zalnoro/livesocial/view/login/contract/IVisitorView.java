/*
 * View callbacks for a visitor flow: data loaded, login succeeded, login failed.
 */
package com.zalnoro.livesocial.view.login.contract;

import com.pelvalia.android.wxtlib.base.IBaseView;

public interface IVisitorView  extends IBaseView{
    public void loadSuccess();
    public void loginSuccess();
    public void loginFail();
}
