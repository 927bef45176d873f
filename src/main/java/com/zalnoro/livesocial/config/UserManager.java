/*
 * Holds the logged-in user's profile in memory and restores it from JSON stored in UserPreferences
 * the first time it is read. setUserBean updates memory and storage together, while the
 * authentication list is kept only in memory. logout clears memory, the stored credentials and the
 * JMessage IM session.
 */
package com.zalnoro.livesocial.config;

import cn.jpush.im.android.api.JMessageClient;

import com.alibaba.fastjson.JSON;
import com.zalnoro.livesocial.view.mine.bean.AuthenticationBean;
import com.zalnoro.livesocial.view.mine.bean.UserBean;
import com.pelvalia.android.wxtlib.config.preferences.UserPreferences;

import java.util.List;

public class UserManager {


    public static UserManager instance;

    private UserBean mUserBean;
    private List<AuthenticationBean> mAuthentications;

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                instance = new UserManager();
            }
        }
        return instance;
    }

    public UserBean getUserBean() {

        // The stored JSON is parsed only while the cache is null, so the profile is restored after
        // a process restart.
        if (mUserBean == null) {

            String jsonStr = UserPreferences.getUserBean();
            mUserBean = JSON.parseObject(jsonStr, UserBean.class);
        }

        return mUserBean;
    }


    public int getUserId() {
        // Returns 0 when no user bean can be obtained.
        int userId = 0;
        if (getUserBean() != null) {
            userId = getUserBean().getUserId();
        }
        return userId;
    }

    public void setUserBean(UserBean userBean) {

        mUserBean = userBean;

        String jsonStr = JSON.toJSONString(mUserBean);
        UserPreferences.saveUserBean(jsonStr);

    }

    public List<AuthenticationBean> getAuthentications() {
        return mAuthentications;
    }

    public void setAuthentications(List<AuthenticationBean> authentications) {
        mAuthentications = authentications;
    }

    public boolean isLogin() {

        return getUserBean() != null;
    }


    public void logout() {
        // Clearing the field alone would not log the user out, because getUserBean would reload
        // the bean from preferences; saveUserBean(null) below is also needed.
        mUserBean = null;
        mAuthentications = null;
        UserPreferences.saveUserId(0);
        UserPreferences.saveUserToken(null);
        UserPreferences.saveUserAccount(null);
        UserPreferences.savePassword(null);
        UserPreferences.saveUserBean(null);
        //退出极光im
        JMessageClient.logout();
    }
}
