/*
 * Start screen with register and login buttons that also logs a remembered user back in. When
 * UserManager reports a login, initViews asks the LoginPresenter to log in with the name and
 * password saved in UserPreferences. The presenter answers through loginSuccess, which opens
 * HomeActivity, and through loadComplete, which removes the progress indicator.
 */
package com.zalnoro.livesocial;

import android.content.Intent;

import butterknife.OnClick;

import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.view.home.view.HomeActivity;
import com.zalnoro.livesocial.view.login.contract.ILoginView;
import com.zalnoro.livesocial.view.login.presenter.LoginPresenter;
import com.zalnoro.livesocial.view.login.view.LoginActivity;
import com.zalnoro.livesocial.view.login.view.RegisterActivity;
import com.pelvalia.android.wxtlib.config.preferences.UserPreferences;

public class MainActivity extends BaseMvpActivity<LoginPresenter> implements ILoginView {
    public static final String KEY_GUIDE_VERSION_CODE = "guide_version";

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        startHome();
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    /**
     * Hides the shared title bar, turns off the exit animation and uses a light status bar.
     */
    @Override
    public void creatOptions() {
        mOptions.enableCommomTitleBar = false;
        mOptions.enableExitAnimation = false;
        mOptions.enableStatusBarLightMode = true;
    }

    private void startHome() {
        // Without a saved login the screen just waits for a button press.
        if (UserManager.getInstance().isLogin()) {
            autoLogin();
        }
    }

    private void autoLogin() {
        // The indicator stays up until the presenter calls loadComplete.
        showProgress("");
        mPresenter.loginWithPwd(UserPreferences.getUserName(), UserPreferences.getPassword());
    }

    @Override
    public void loadComplete() {
        hideProgress();
    }

    @OnClick(R.id.tvRegister)
    void goRegister() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tvLogin)
    void goLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    //==========================接口==========================

    @Override
    public void loginSuccess() {
        Intent intent = new Intent(this, HomeActivity.class);
        // NEW_TASK with CLEAR_TASK removes this screen from the back stack, so pressing Back on
        // the home screen does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    //==========================接口==========================

    @Override
    public void sendSuccess() {

    }
}
