/*
 * Fetches and updates the current user's images and profile fields for a person screen.
 * getImageByUserId chains two requests: type 1 results go to getHeadImage, then it calls itself
 * with type 3, whose results go to getUserImage before loadAllImageComplete ends the chain. Every
 * request except deleteIcon takes the user id from UserManager; deleteIcon sends only an image id.
 * All requests are composed with the view's bindToLife and judge replies only by comparing their
 * code with CODE_OK.
 */
package com.zalnoro.livesocial.view.mine.presenter;

import com.alibaba.fastjson.JSON;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.http.RequestParameter;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.util.Converter;
import com.zalnoro.livesocial.view.mine.bean.HeadImageBean;
import com.zalnoro.livesocial.view.mine.contract.IPersonView;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import java.util.List;
import java.util.Map;

public class PersonPresenter implements IBasePresenter {
    private IPersonView mView;
    public PersonPresenter(IPersonView view) {
        mView=view;
    }

    @Override
    public void getData() {

    }

    /**
     * 获取用户头像图片信息
     * @param imageType  //类型 1，头像 3，认证
     */
    public void getImageByUserId(final int imageType){
        RequestParameter paramter = new RequestParameter();
        paramter.userId= UserManager.getInstance().getUserId();
        paramter.imageType=imageType;
        RetrofitService.getInstance().getZRSJData("authentication/getImageByUserId.do", Converter.parametertoMap(paramter))
                .compose(mView.bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg, String result) {
                if(code.equals(RetrofitClient.CODE_OK)){
                    List<HeadImageBean> images=JSON.parseArray(result, HeadImageBean.class);
                    if(imageType==1)
                    mView.getHeadImage(images);
                    else mView.getUserImage(images);
                }
                // This runs whether or not the code was OK, so a failed type 1 request still moves
                // on to type 3, and any reply to a non-1 request ends with loadAllImageComplete.
                if(imageType==1)
                    getImageByUserId(3);
                else mView.loadAllImageComplete();
            }
        });
    }

    /**
     * Sends userId and userIcon to modifyUser.do; the reply is not passed to the view and no
     * message is shown.
     */
    public void modifyUser(final String userIcon){
        RequestParameter paramter = new RequestParameter();
        paramter.userId= UserManager.getInstance().getUserId();
        paramter.userIcon=userIcon;
        RetrofitService.getInstance().getZRSJData("user/modifyUser.do", Converter.parametertoMap(paramter))
                .compose(mView.bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg, String result) {

            }
        });
    }

    /**
     * Adds userId into the caller's own map, overwriting any userId key already there, so the map
     * must be mutable. Only a non-OK reply surfaces, as a toast of the server message.
     */
    public void modifyUser(Map<String, Object> request){
        request.put("userId", UserManager.getInstance().getUserId());
        RetrofitService.getInstance().getZRSJData("user/modifyUser.do", request)
                .compose(mView.bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg, String result) {
                if(!code.equals(RetrofitClient.CODE_OK))
                    CustomToast.showToast(msg);
            }
        });
    }

    /**
     * Posts to modifyUserIcon.do rather than modifyUser.do; on success the view gets the server
     * message and the same userIcon string that was sent, not anything parsed from result.
     */
    public void uploadIcon(final String userIcon){
        RequestParameter paramter = new RequestParameter();
        paramter.userId= UserManager.getInstance().getUserId();
        paramter.userIcon=userIcon;
        RetrofitService.getInstance().getZRSJData("user/modifyUserIcon.do", Converter.parametertoMap(paramter))
                .compose(mView.bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg, String result) {
                // Matches CODE_OK ignoring letter case, unlike the exact comparisons in
                // getImageByUserId and modifyUser.
                if(code.equalsIgnoreCase(RetrofitClient.CODE_OK)){
                    mView.addIconSuccess(msg,userIcon);
                }
                else CustomToast.showToast(msg);
            }
        });
    }

    /**
     * Identifies the image by imageId alone with no userId; the outcome is never passed to the
     * view.
     */
    public void deleteIcon(int imageId){
        RequestParameter paramter = new RequestParameter();
        paramter.imageId=imageId;
        RetrofitService.getInstance().getZRSJData("user/getDeleteUserIcon.do", Converter.parametertoMap(paramter))
                .compose(mView.bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg, String result) {
                if(code.equalsIgnoreCase(RetrofitClient.CODE_OK)){
                }
            }
        });
    }

    @Override
    public void networkConnected() {

    }
}
