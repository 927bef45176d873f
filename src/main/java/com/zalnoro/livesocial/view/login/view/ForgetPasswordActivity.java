/*
 * Forgot-password screen that validates the form, runs a 60-second resend countdown and hands
 * network work to ForgetPasswordPresenter, which reports back through the IForgetPasswordView
 * callbacks. getCode needs only the phone; reset checks every field and that both passwords match
 * before showing progress and calling resetPwd. loadComplete hides that progress, and a successful
 * reset closes the screen. The countdown is cancelled on destroy.
 */
package com.zalnoro.livesocial.view.login.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.config.AppManager;
import com.zalnoro.livesocial.view.login.contract.IForgetPasswordView;
import com.zalnoro.livesocial.view.login.presenter.ForgetPasswordPresenter;
import com.pelvalia.android.wxtlib.utils.UIUtils;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

public class ForgetPasswordActivity extends BaseMvpActivity<ForgetPasswordPresenter> implements IForgetPasswordView {
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_comfirm_pwd)
    EditText etComfirmPwd;
    /**
     * Current resend countdown, or null before the first code request.
     */
    private MyCountTimer timer;

    @Override
    public void loadComplete() {
        hideProgress();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initViews() {
        AppManager.getInstance().addBaseStck(this);
    }

    @Override
    protected ForgetPasswordPresenter createPresenter() {
        return new ForgetPasswordPresenter(this);
    }

    @Override
    public void creatOptions() {
        mOptions.enableStatusBarLightMode = true;
        mOptions.titleTextStr = UIUtils.getString(R.string.string_forget_pwd);
        mOptions.rightTextColor = R.color.color_079cf2;
    }


    @OnClick(R.id.tv_get_code)
    void getCode(){
        // An empty phone shows a toast and starts neither the timer nor the request.
        if (TextUtils.isEmpty(etPhone.getText())){
            CustomToast.showToast("请输入手机号");
        }else {
            // Cancelling first stops an older timer from ticking on, and from re-enabling the
            // label, while the new one runs.
            if (timer != null) {
                timer.cancel();
            }
            // 60 * 1000L is 60000 ms with a tick every 1000 ms; the timer starts before the
            // request, so the label locks even if the request fails.
            timer = new MyCountTimer(60 * 1000L, 1000);
            timer.start();
            mPresenter.getOtp(etPhone.getText().toString());
        }
    }

    @OnClick(R.id.tv_reset)
    void reset(){
        if (TextUtils.isEmpty(etPhone.getText())){
            CustomToast.showToast("请输入手机号");
        }else if (TextUtils.isEmpty(etCode.getText())){
            CustomToast.showToast("请输入验证码");
        }else if (TextUtils.isEmpty(etPwd.getText())){
            CustomToast.showToast("请输入密码");
        }else if (TextUtils.isEmpty(etComfirmPwd.getText())){
            CustomToast.showToast("请确认密码");
        }else if (!etPwd.getText().toString().equals(etComfirmPwd.getText().toString())){
            CustomToast.showToast("两次输入的密码不同，请确认后重新输入");
        }else {
            showProgress();
            mPresenter.resetPwd(etPhone.getText().toString(),etPwd.getText().toString(),etComfirmPwd.getText().toString(),etCode.getText().toString());
        }
    }


    /**
     * 重写倒计时间隔
     */
     class MyCountTimer extends CountDownTimer {

        public MyCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated: 45500 ms left shows 45s.
            tvGetCode.setText(millisUntilFinished / 1000 + "s");
            // Set on every tick, so the label cannot be clicked until onFinish restores it.
            tvGetCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            tvGetCode.setText(UIUtils.getString(R.string.string_get));
            tvGetCode.setClickable(true);
        }

    }

    @Override
    public void getOtpSuccess(String msg) {
        CustomToast.showToast(msg);
    }

    @Override
    public void getOtpFailure(String  msg) {
        CustomToast.showToast(msg);
    }

    @Override
    public void resetSuccess() {
        CustomToast.showToast("密码修改成功");
        // The success toast is shown before finish closes the screen.
        finish();
    }

    @Override
    public void resetFailure(String msg) {
        CustomToast.showToast(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from touching the label after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
