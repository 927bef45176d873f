/*
 * Sends the two requests behind the forgot-password screen and returns each answer to its view.
 * getOtp posts the phone number to user/sendMessage.do, and resetPwd posts the phone, both
 * password fields and the code to user/lostPwd.do. Each result code is compared to
 * RetrofitClient.CODE_OK to choose the view's success or failure callback, and both requests are
 * composed with the view's bindToLife transformer.
 */
package com.zalnoro.livesocial.view.login.presenter;

import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.zalnoro.livesocial.http.RequestParameter;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.util.Converter;
import com.zalnoro.livesocial.view.login.bean.RegisterBean;
import com.zalnoro.livesocial.view.login.contract.IForgetPasswordView;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;

public class ForgetPasswordPresenter implements IBasePresenter{
    private IForgetPasswordView mView;

    public ForgetPasswordPresenter(IForgetPasswordView mView) {
        this.mView = mView;
    }


    @Override
    public void getData() {
    }

    @Override
    public void networkConnected() {

    }

    /**
     * Only mobile is assigned on the parameter object here, unlike LoginPresenter.sendPhoneCode,
     * which also sets from.
     */
    public void getOtp(String mobile) {
        RequestParameter paramter = new RequestParameter();
        paramter.mobile = mobile;
        RetrofitService.getInstance().getZRSJData("user/sendMessage.do",Converter.parametertoMap(paramter)).compose(mView.bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg,String result) {
                // equals is called on the server code, so that code must be non-null; the message
                // goes to the view on either outcome.
                if (code.equals(RetrofitClient.CODE_OK)){
                    mView.getOtpSuccess(msg);
                }else {
                    mView.getOtpFailure(msg);
                }
            }
        });
    }


    /**
     * confirmPwd is sent along with password; the screen has already checked that the two are
     * equal.
     */
    public void resetPwd(String mobile, String password, String confirmPwd, String authcode) {
        RegisterBean bean= new RegisterBean();
        bean.setMobile(mobile);
        bean.setPassword(password);
        bean.setConfirmPwd(confirmPwd);
        bean.setAuthcode(authcode);
        RetrofitService.getInstance().getZRSJData("user/lostPwd.do",Converter.toMap(bean)).compose(mView.bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg,String result) {
                // Runs before either outcome, so the progress the screen showed before calling
                // resetPwd is hidden whether the reset succeeded or not.
                mView.loadComplete();
                if (code.equals(RetrofitClient.CODE_OK)){
                    mView.resetSuccess();
                }else {
                    mView.resetFailure(msg);
                }
            }
        });
    }
}
