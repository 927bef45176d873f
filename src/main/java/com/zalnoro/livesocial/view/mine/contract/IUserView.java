/*
 * Contract for a view that is handed a UserMainBean to show and told when its data has loaded.
 */
package com.zalnoro.livesocial.view.mine.contract;

import com.zalnoro.livesocial.view.mine.bean.UserMainBean;
import com.pelvalia.android.wxtlib.base.IBaseView;

public interface IUserView extends IBaseView {
    void updateUi(UserMainBean mainBean);
    void loadDataSuccess();
}
