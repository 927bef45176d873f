/*
 * Opens MainActivity, checks that its two entry views read 注册 and 登录, and checks that tapping each
 * one starts RegisterActivity or LoginActivity. follow reads the next started intent, so each
 * click is checked before the next one.
 */
package com.zalnoro.livesocial;

import com.zalnoro.livesocial.view.login.view.LoginActivity;
import com.zalnoro.livesocial.view.login.view.RegisterActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTestCase {

    @Test
    public void startScreenOpensRegisterAndLogin() {
        MainActivity main = open(MainActivity.class);
        assertEquals("注册", text(main, R.id.tvRegister));
        assertEquals("登录", text(main, R.id.tvLogin));

        click(main, R.id.tvRegister);
        follow(main, RegisterActivity.class);
        click(main, R.id.tvLogin);
        follow(main, LoginActivity.class);
    }
}
