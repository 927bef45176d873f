/*
 * Collects a phone number and password for the registration data passed in by the previous screen,
 * asks the server to send an SMS code to that number, and on success opens RegisterCodeActivity
 * with the same data. start stores the bean under "register_bean", initViews reads it back, next
 * validates the two fields and fills the bean, and sendOtp makes the request that moves the user
 * on.
 */
package com.zalnoro.livesocial.view.login.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.http.RequestParameter;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.util.Converter;
import com.zalnoro.livesocial.view.login.bean.RegisterBean;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

/**
 * 类概述：注册手机、密码
 *
 */
public class RegisterNumberActivity extends BaseMvpActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    /**
     * Registration data received through the intent; it is null if the screen was opened without
     * an extra under "register_bean", and then next() passes validation but does nothing.
     */
    private RegisterBean mRegisterBean;

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "";
        mOptions.titleColorId = R.color.white;
        mOptions.enableStatusBarLightMode = true;
        mOptions.showElevation = false;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_register_number;
    }

    @Override
    protected void initViews() {
        // The key must match the one written in start(); a different key would leave mRegisterBean
        // null.
        mRegisterBean = (RegisterBean) getIntent().getSerializableExtra("register_bean");
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void loadComplete() {

    }

    @OnClick(R.id.iv_clear_phone)
    void clearNumber() {
        etPhone.setText("");
    }

    @OnClick(R.id.iv_clear_pwd)
    void clearPassword() {
        etPwd.setText("");
    }

    @OnClick(R.id.tv_next)
    void next() {
        // Phone is checked before password, so only one hint shows at a time; the bean is filled
        // only when both fields are non-empty.
        if (TextUtils.isEmpty(etPhone.getText())) {
            CustomToast.showToast("请输入手机号");
        } else if (TextUtils.isEmpty(etPwd.getText())) {
            CustomToast.showToast("请输入密码");
        } else if (mRegisterBean != null) {
            mRegisterBean.setMobile(etPhone.getText().toString());
            // The phone number doubles as the user name, and the single password entry fills both
            // password and confirmation, because this screen has no separate confirm field.
            mRegisterBean.setUserName(etPhone.getText().toString());
            mRegisterBean.setPassword(etPwd.getText().toString());
            mRegisterBean.setConfirmPwd(etPwd.getText().toString());
            sendOtp(etPhone.getText().toString());
        }

    }

    public static void start(Activity context, RegisterBean bean) {
        Intent intent = new Intent(context, RegisterNumberActivity.class);
        intent.putExtra("register_bean", bean);
        context.startActivity(intent);
    }

    private void sendOtp(String mobile) {
        RequestParameter paramter = new RequestParameter();
        paramter.mobile = mobile;
        RetrofitService.getInstance().getZRSJData("user/sendMessage.do",
                Converter.parametertoMap(paramter))
                .compose(this.<String>bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        // Only the success code moves on, passing the same bean instance that
                        // next() just filled; any other code shows the server message and keeps
                        // the user here to retry.
                        if (code.equals(RetrofitClient.CODE_OK)) {
                            CustomToast.showToast(msg);
                            RegisterCodeActivity.start(RegisterNumberActivity.this, mRegisterBean);
                        } else {
                            CustomToast.showToast(msg);
                        }


                    }
                });
    }
}
