/*
 * Exercises the app's HTTP layer against the local backend. It covers a login through getZRSJData
 * and a BaseObserver, the UserManager login state across a reset of its singleton, and a GET
 * through the ApiStore. The login helper fills a RequestParameter, turns it into a map with
 * Converter and pumps the looper until loadSuccess has stored code, message and data in answer.
 */
package com.zalnoro.livesocial.http;

import com.alibaba.fastjson.JSON;
import com.zalnoro.livesocial.AppTestCase;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.util.Converter;
import com.zalnoro.livesocial.view.mine.bean.UserBean;
import com.pelvalia.android.wxtlib.http.AppResultData;
import com.pelvalia.android.wxtlib.http.BaseObserver;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class RetrofitServiceTest extends AppTestCase {

    /**
     * Code, message and data of the last loadSuccess; a null answer[0] means no reply has arrived
     * yet.
     */
    private final String[] answer = new String[3];

    private void login(String password) {
        RequestParameter parameter = new RequestParameter();
        parameter.userName = "13800000002";
        parameter.password = password;
        // Reset first, so that waitUntil waits for this call's reply instead of seeing the
        // previous one.
        answer[0] = null;
        RetrofitService.getInstance().getZRSJData("user/login.do", Converter.parametertoMap(parameter))
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String data) {
                        answer[0] = code;
                        answer[1] = msg;
                        answer[2] = data;
                    }
                });
        waitUntil(() -> answer[0] != null);
    }

    @Test
    public void loginAnswersTheUserOrTheServersError() {
        UserBean registered = register("13800000002", "小红", 2);

        login("123456");
        assertEquals("0", answer[0]);
        UserBean user = JSON.parseObject(answer[2], UserBean.class);
        assertEquals(registered.getUserId(), user.getUserId());
        assertEquals("小红", user.getNickName());
        assertNotNull(user.getJmUsername());

        // A wrong password still arrives through loadSuccess, carrying the server's error code and
        // a non-empty message.
        login("654321");
        assertEquals(RetrofitService.CODE_LOGIN_ERROR_PWD, answer[0]);
        assertFalse(answer[1].isEmpty());
    }

    @Test
    public void loginStateOutlivesARestartUntilLogout() {
        UserBean user = register("13800000003", "小刚", 1);
        UserManager.getInstance().setUserBean(user);

        // Dropping the singleton makes getInstance build a new one, so the login state must come
        // from what setUserBean stored and not from memory; after logout a fresh instance reports
        // logged out as well.
        UserManager.instance = null;
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals(user.getUserId(), UserManager.getInstance().getUserId());

        UserManager.getInstance().logout();
        assertFalse(UserManager.getInstance().isLogin());
        UserManager.instance = null;
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void getRequestCarriesItsFieldsInTheQuery() {
        UserBean registered = register("13800000004", "小丽", 2);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", registered.getUserId());
        // blockingFirst waits on the calling thread for the first emission, so no looper pumping
        // is needed here.
        AppResultData data = RetrofitService.getInstance().getApiStore().getData("user/getUserByUserId.do", map).blockingFirst();
        assertEquals("0", data.getSuccessCode());
        assertEquals("小丽", JSON.parseObject(data.getResult(), UserBean.class).getNickName());
    }
}
