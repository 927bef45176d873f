/*
 * Final sign-up step: it receives a RegisterBean through start, shows its mobile number, starts a
 * 120-second countdown on the resend control, and enables the register button only after
 * VerificationCodeView reports a complete code, which is stored in the bean. register posts the
 * bean as a map to "user/register.do"; on a success code it saves the username and password to
 * UserPreferences, stores the parsed UserBean in UserManager and opens IdentifyStep1Activity.
 * resendOtp posts the mobile number to "user/sendMessage.do" and restarts the same timer on
 * success.
 */
package com.zalnoro.livesocial.view.login.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.http.RequestParameter;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.util.Converter;
import com.zalnoro.livesocial.view.login.bean.RegisterBean;
import com.zalnoro.livesocial.view.mine.bean.UserBean;
import com.zalnoro.livesocial.widget.VerificationCodeView;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.config.preferences.UserPreferences;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.utils.UIUtils;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

public class RegisterCodeActivity extends BaseMvpActivity {

    @BindView(R.id.tv_counter)
    TextView tvCounter;
    @BindView(R.id.tv_code)
    VerificationCodeView tvCode;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    /**
     * Read from the intent in initViews; if the extra is absent it stays null and register does
     * nothing.
     */
    private RegisterBean mRegisterBean;
    @BindView(R.id.tv_register)
    TextView tvRegister;

    private MyCountTimer timer;

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "";
        mOptions.titleColorId = R.color.white;
        mOptions.enableStatusBarLightMode = true;
        mOptions.showElevation = false;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_register_code;
    }

    @Override
    protected void initViews() {
        // The key must match the one written by start.
        mRegisterBean = (RegisterBean) getIntent().getSerializableExtra("register_bean");
        if (mRegisterBean != null) {
            tvNumber.setText("+86 " + mRegisterBean.getMobile());
        }

        // 120000 ms in total with 1000 ms ticks; the resend control stays unclickable until it
        // finishes.
        timer = new MyCountTimer(120000, 1000);
        timer.start();

        // Disabled until the code view reports a complete entry, so no request goes out without an
        // authcode.
        tvRegister.setEnabled(false);
        tvCode.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String content) {
                // The entered code is written into the same bean that register later sends.
                mRegisterBean.setAuthcode(content);
                tvRegister.setEnabled(true);
            }
        });
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void loadComplete() {
        hideProgress();
    }

    /**
     * Puts the bean under the "register_bean" key that initViews reads back.
     */
    public static void start(Activity activity, RegisterBean bean) {
        Intent intent = new Intent(activity, RegisterCodeActivity.class);
        intent.putExtra("register_bean", bean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // No null check is needed because initViews always creates the timer.
        timer.cancel();
        super.onDestroy();
    }

    @OnClick(R.id.tv_register)
    void register() {
        if (mRegisterBean != null) {
            showProgress();
            // Converter.toMap turns the bean's fields, including the authcode, into the request
            // parameters.
            RetrofitService.getInstance().getZRSJData("user/register.do", Converter.toMap(mRegisterBean))
                    .compose(bindToLife()).subscribe(new BaseObserver() {
                @Override
                public void loadSuccess(String code, String msg, String result) {
                    // Progress is hidden before the code is checked, so it is dismissed on both
                    // success and failure codes.
                    RegisterCodeActivity.this.loadComplete();
                    // Any code other than RetrofitClient.CODE_OK only shows the server's message
                    // and stays on this screen.
                    if (code.equals(RetrofitClient.CODE_OK)) {
                        Log.d(RegisterCodeActivity.this.TAG, "loadSuccess: " + result);
                        // The username and password saved here come from the bean, not from the
                        // server reply.
                        UserPreferences.saveUserName(mRegisterBean.getUserName());
                        UserPreferences.savePassword(mRegisterBean.getPassword());
                        // The result string is parsed as UserBean JSON and becomes the current
                        // user in UserManager.
                        UserBean userBean = JSON.parseObject(result, UserBean.class);
                        UserManager.getInstance().setUserBean(userBean);
                        CustomToast.showToast(msg);
                        Intent intent = new Intent(RegisterCodeActivity.this, IdentifyStep1Activity.class);
                        startActivity(intent);
                    } else {
                        CustomToast.showToast(msg);
                    }
                }
            });
        }
    }


    /**
     * 验证码发送
     */
    @OnClick(R.id.tv_counter)
    void resendOtp() {
        RequestParameter paramter = new RequestParameter();
        // Only the mobile field is filled in, taken from the bean; Converter.parametertoMap turns
        // it into the request map.
        paramter.mobile = mRegisterBean.getMobile();
        RetrofitService.getInstance().getZRSJData("user/sendMessage.do", Converter.parametertoMap(paramter)).
                compose(bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg, String result) {
                if (code.equals(RetrofitClient.CODE_OK)) {
                    CustomToast.showToast(msg);
                    // Restarts the existing timer, which counts again from the full 120 seconds.
                    timer.start();
                } else {
                    CustomToast.showToast(msg);
                }
            }
        });
    }


    class MyCountTimer extends CountDownTimer {
        public MyCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, e.g. 119400 ms left shows "119s".
            tvCounter.setText(millisUntilFinished / 1000 + "s");
            tvCounter.setClickable(false);
        }

        @Override
        public void onFinish() {
            tvCounter.setText(UIUtils.getString(R.string.string_re_get));
            // Making the control clickable again is what lets resendOtp run.
            tvCounter.setClickable(true);
        }
    }
}
