/*
 * Drives the login screen: the login button reads both text fields, requires a passing network
 * check and non-empty values, shows a progress indicator and hands the credentials to
 * LoginPresenter, which reports back through loadComplete and loginSuccess. The code button checks
 * that the first field is a phone number before asking the presenter to send a code, and
 * sendSuccess then starts a 60-second countdown on that button that blocks taps until it ends.
 * onResume refills the username from UserPreferences, and onDestroy cancels any running countdown.
 */
package com.zalnoro.livesocial.view.login.view;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.config.AppManager;
import com.zalnoro.livesocial.util.CheckLogicUtil;
import com.zalnoro.livesocial.view.home.view.HomeActivity;
import com.zalnoro.livesocial.view.login.contract.ILoginView;
import com.zalnoro.livesocial.view.login.presenter.LoginPresenter;
import com.pelvalia.android.wxtlib.config.preferences.UserPreferences;
import com.pelvalia.android.wxtlib.utils.UIUtils;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements ILoginView {

    @BindView(R.id.et_username)
    EditText mEditUserName;
    @BindView(R.id.et_password)
    EditText mEditPassword;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.tv_otp)
    TextView tvOtp;

    /**
     * Hold the values read on the last tap; login overwrites both, getCode only username.
     */
    private String username;
    private String password;

    /**
     * Stays null until the first sendSuccess, which is why onDestroy checks it before cancelling.
     */
    MyCountTimer timer;

    /**
     * Called by the presenter when a request ends, dismissing the indicator that login shows.
     */
    @Override
    public void loadComplete() {
        hideProgress();
    }

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "";
        mOptions.titleColorId = R.color.white;
        mOptions.enableStatusBarLightMode = true;
        mOptions.showElevation = false;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        AppManager.getInstance().addBaseStck(this);
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @OnClick(R.id.btn_login)
    void login() {
        // When checkNetWork returns false nothing else happens. Fields are checked username first,
        // so with both empty only the account prompt appears and no request is made.
        if (checkNetWork()) {
            username = mEditUserName.getText().toString();
            password = mEditPassword.getText().toString();
            if (TextUtils.isEmpty(username)) {
                CustomToast.showToast("请输入账号");
            } else if (TextUtils.isEmpty(password)) {
                CustomToast.showToast("密码为空");
            } else {
                // The progress shown here stays up until the presenter calls loadComplete.
                showProgress("登录中...");
                mPresenter.loginWithPwd(username, password);
            }
        }
    }

    @OnClick(R.id.tv_forget)
    void forgetPassword() {
        startActivity(new Intent(this, ForgetPasswordActivity.class));
    }

    @OnClick(R.id.iv_clear_mobile)
    void clearMobile() {
        mEditUserName.setText("");
    }

    @OnClick(R.id.iv_clear_pwd)
    void clearPwd() {
        mEditPassword.setText("");
    }

    @OnClick(R.id.tv_otp)
    void getCode() {
        if (checkNetWork()) {
            username = mEditUserName.getText().toString();
            // An empty field and a badly formed number get the same prompt. The emptiness test
            // uses the untrimmed text, so a field of only spaces passes it and is then rejected by
            // isPhone on the trimmed value.
            if (TextUtils.isEmpty(username)) {
                CustomToast.showToast("请输入正确手机号");
            } else {
                if (CheckLogicUtil.isPhone(username.trim()))
                    mPresenter.sendPhoneCode(username.trim());
                else
                    CustomToast.showToast("请输入正确手机号");
            }
        }
    }

    @Override
    public void loginSuccess() {
        Intent intent = new Intent(this, HomeActivity.class);
        // NEW_TASK with CLEAR_TASK empties the current task, so pressing back on the home screen
        // does not return to login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void sendSuccess() {
        CustomToast.showToast("验证码已发送");
        // 60000 ms in total with a tick every 1000 ms; onTick shows the whole seconds left and
        // onFinish restores the button.
        timer = new MyCountTimer(60000, 1000);
        timer.start();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The saved name is put back on each resume, and the cursor is moved to its end by
        // selecting at its length.
        if (!TextUtils.isEmpty(UserPreferences.getUserName())) {
            mEditUserName.setText(UserPreferences.getUserName());
            mEditUserName.setSelection(UserPreferences.getUserName().length());
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching tvOtp after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Inner class so its callbacks can update the activity's tvOtp directly.
     */
    class MyCountTimer extends CountDownTimer {
        public MyCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, e.g. 42800 ms left shows "42s".
            tvOtp.setText(millisUntilFinished / 1000 + "s");
            tvOtp.setTextColor(UIUtils.getColor(R.color.color_0098F1));
            // The button stays unclickable for the whole countdown; only onFinish makes it
            // clickable again.
            tvOtp.setClickable(false);
        }

        @Override
        public void onFinish() {
            tvOtp.setText(UIUtils.getString(R.string.string_get));
            tvOtp.setTextColor(UIUtils.getColor(R.color.color_079cf2));
            tvOtp.setClickable(true);
        }
    }
}
