/*
 * Loads the signed-in user's record and authentication list for the mine screen and caches both in
 * UserManager. Each request takes the user id from UserManager, sends it through RetrofitService
 * and is composed with the view's bindToLife transformer. getUserByUserId also tells the view
 * whether the user is approved and then hands it the record; getAuthenticationList only updates
 * the cache and never calls the view.
 */
package com.zalnoro.livesocial.view.mine.presenter;

import com.alibaba.fastjson.JSON;
import com.zalnoro.livesocial.config.Constant;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.http.RequestParameter;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.util.Converter;
import com.zalnoro.livesocial.view.mine.bean.AuthenticationBean;
import com.zalnoro.livesocial.view.mine.bean.UserBean;
import com.zalnoro.livesocial.view.mine.contract.IMineView;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import java.util.List;

public class MinePresenter implements IBasePresenter {
    private IMineView mView;


    public MinePresenter(IMineView view) {
        mView=view;
    }

    @Override
    public void getData() {

    }

    public void getUserByUserId(){
        RequestParameter paramter = new RequestParameter();
        paramter.userId= UserManager.getInstance().getUserId();
        RetrofitService.getInstance().getZRSJData("user/getUserByUserId.do", Converter.parametertoMap(paramter))
                .compose(mView.bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg, String result) {
                // Only a CODE_OK reply is parsed; any other code shows the server message as a
                // toast and leaves the cached user as it was.
                if(code.equals(RetrofitClient.CODE_OK)){
                    UserBean userBean= JSON.parseObject(result,UserBean.class);
                    // The bean is cached before either view callback runs, so code reacting to
                    // those callbacks can already read it from UserManager.
                    UserManager.getInstance().setUserBean(userBean);
                    // An isApprove value of 2 maps to true; every other value, for example 0 or 1,
                    // maps to false.
                    if(userBean.getIsApprove()==2)
                        mView.isUserAuthenticaion(true);
                    else mView.isUserAuthenticaion(false);
                    mView.getUserInfo(userBean);
                }
                else CustomToast.showToast(msg);
            }
        });
    }

    /**
     * authentication/getAuthenticationList.do	获取认证列表
     */
        public void getAuthenticationList(){
            RequestParameter paramter = new RequestParameter();
            paramter.userId= UserManager.getInstance().getUserId();
            // Only page 1 of PAGE_SIZE entries is requested; no later page is fetched here.
            paramter.pageSize=Constant.PAGE_SIZE;
            paramter.pageNum=1;
            RetrofitService.getInstance().getZRSJData("authentication/getAuthenticationList.do", Converter.parametertoMap(paramter))
                    .compose(mView.bindToLife()).subscribe(new BaseObserver() {
                @Override
                public void loadSuccess(String code, String msg, String result) {
                    if(code.equals(RetrofitClient.CODE_OK)){
                        List<AuthenticationBean> authenticationList=JSON.parseArray(result, AuthenticationBean.class);
                        // An empty list leaves any previously cached authentications in place
                        // rather than clearing them; a non-OK code changes nothing and shows no
                        // message.
                        if(authenticationList.size()>0)
                        UserManager.getInstance().setAuthentications(authenticationList);
                    }
                }
            });
        }

    @Override
    public void networkConnected() {

    }
}
