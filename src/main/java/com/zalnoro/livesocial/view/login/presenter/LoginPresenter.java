/*
 * Drives password login and login-code sending for a login view. loginWithPwd posts the
 * credentials to user/login.do; on CODE_OK it saves them to UserPreferences, parses the result
 * JSON into a UserBean, stores it in UserManager, and then logs in to JMessageClient with that
 * bean's jm credentials. loginSuccess fires only after this second login returns code 0.
 * sendPhoneCode posts a phone number to user/sendMessage.do and maps the result code to
 * sendSuccess or a toast.
 */
package com.zalnoro.livesocial.view.login.presenter;

import android.text.TextUtils;
import android.util.Log;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.http.RequestParameter;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.util.Converter;
import com.zalnoro.livesocial.view.login.bean.LoginBean;
import com.zalnoro.livesocial.view.login.contract.ILoginView;
import com.zalnoro.livesocial.view.mine.bean.UserBean;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.config.preferences.UserPreferences;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

public class LoginPresenter implements IBasePresenter {

    public ILoginView mView;
    private LoginBean mLoginBean;


    public LoginPresenter(ILoginView view){
        mView = view;
    }


    @Override
    public void getData() {

    }


    @Override
    public void networkConnected() {

    }

    public void sendPhoneCode(final String phoneNum){
        RequestParameter paramter = new RequestParameter();
        paramter.from = "LKY_LOGIN_PSD";
        paramter.mobile = phoneNum;
        RetrofitService.getInstance().getZRSJData("user/sendMessage.do",Converter.parametertoMap(paramter)).compose(mView.bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg,String result) {
                // CODE_OK calls sendSuccess; codes 100013 and 100001 get fixed toast text in place
                // of the server message; any other code shows msg only if it is non-empty, so an
                // empty message gives the user no feedback.
                if (code.equals(RetrofitClient.CODE_OK)){
                    mView.sendSuccess();
                }else if ("100013".equals(code)){
                    CustomToast.showToast("用户不存在");
                }else if ("100001".equals(code)){
                    CustomToast.showToast("获取验证码失败，请稍后重试");
                }else if (!TextUtils.isEmpty(msg)){
                    CustomToast.showToast(msg);
                }
            }
        });
    }


    public void loginWithPwd(final String username, final String password) {
        RequestParameter paramter = new RequestParameter();
        paramter.userName = username;
        paramter.password = password;

        RetrofitService.getInstance().getZRSJData("user/login.do",Converter.parametertoMap(paramter)).compose(mView.bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg,String result) {
                // Constant-first equals, so a null code falls into the failure branch instead of
                // throwing.
                if (RetrofitClient.CODE_OK.equals(code)){
                    // The credentials are stored before the JSON is parsed and before the chat
                    // login, so they stay saved even if a later step fails.
                    UserPreferences.saveUserName(paramter.userName);
                    UserPreferences.savePassword(paramter.password);
                    UserBean userBean = JSON.parseObject(result,UserBean.class);
                    UserManager.getInstance().setUserBean(userBean);
                    imLogin(userBean);
                }else{
                    // On failure loading ends here; on success it ends only in imLogin's callback.
                    mView.loadComplete();
                    CustomToast.showToast(msg);
                }
            }


        });
    }

    /**
     * Logs in to JMessageClient with the jm username and password from the server's UserBean;
     * responseCode 0 means success, and any other code shows a retry toast without calling
     * loginSuccess.
     */
    private void imLogin(UserBean userBean){
        JMessageClient.login(userBean.getJmUsername(),userBean.getJmPassword(), new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                // Called on both branches, so the view's loading state ends as soon as the chat
                // login answers.
                mView.loadComplete();
                Log.d("imLogin", "gotResult: "+responseCode+" "+responseMessage);
                if(responseCode == 0){
                    mView.loginSuccess();
                }else{
                    CustomToast.showToast("聊天服务器登录失败，请重试!");
                }
            }
        });
    }
}
