/*
 * Callbacks UserListPresenter fires; getAttentionList and getVisitorList carry no data, so the
 * view reads the presenter's lists, while searches pass results to goToSearchActivity.
 */
package com.zalnoro.livesocial.view.mine.contract;

import com.zalnoro.livesocial.view.mine.bean.FriendBean;
import com.pelvalia.android.wxtlib.base.IBaseView;

import java.util.List;

public interface IUserListView extends IBaseView {
    void getAttentionList();
    void getVisitorList();

    void goToSearchActivity(List<FriendBean> list);

    void removeStudent(int position);
}
