/*
 * View callbacks through which MinePresenter delivers the fetched user record and whether the user
 * is approved.
 */
package com.zalnoro.livesocial.view.mine.contract;

import com.zalnoro.livesocial.view.mine.bean.UserBean;
import com.pelvalia.android.wxtlib.base.IBaseView;

public interface IMineView extends IBaseView {
    void getUserInfo(UserBean userBean);
    void isUserAuthenticaion(boolean isAuth);
}
