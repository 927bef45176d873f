/*
 * Carries a FriendBean list, kept by reference from the constructor and read through its getter;
 * it has no setter.
 */
package com.zalnoro.livesocial.event;

import com.zalnoro.livesocial.view.mine.bean.FriendBean;

import java.util.List;

public class ActCheckedEvent {
    private List<FriendBean> friendBeans;

    public ActCheckedEvent(List<FriendBean> friendBeans) {
        this.friendBeans = friendBeans;
    }

    public List<FriendBean> getFriendBeans() {
        return friendBeans;
    }
}
