/*
 * Loads people lists for the current or a chosen user and keeps them in lists the view reads back.
 * Friend, attention, student and teacher loads append into mList and then call the view's
 * getAttentionList; visitor loads append into visitorList and call getVisitorList. A positive id
 * given to setUserId before a request makes it target that user instead of the UserManager user.
 * Each successful load adds to what is already held; only setList replaces mList.
 */
package com.zalnoro.livesocial.view.mine.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zalnoro.livesocial.config.Constant;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.http.RequestParameter;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.util.Converter;
import com.zalnoro.livesocial.view.mine.bean.FriendBean;
import com.zalnoro.livesocial.view.mine.bean.VisitorBean;
import com.zalnoro.livesocial.view.mine.contract.IUserListView;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

public class UserListPresenter implements IBasePresenter {
    /**
     * Zero, the default, or any negative value means the UserManager user id is sent instead.
     */
    private int userId;
    /**
     * Shared by the friend, attention, student and teacher loaders and searched by deleteStudent;
     * getList hands out this same instance.
     */
    private List<FriendBean> mList=new ArrayList<>();
    private List<VisitorBean> visitorList=new ArrayList<>();
    private IUserListView mView;
    public UserListPresenter(IUserListView view) {
        mView=view;

    }

    @Override
    public void getData() {

    }

    public void getFriendList(final String nickName){
        RequestParameter paramter = new RequestParameter();
        // For example, userId 0 falls back to UserManager's id, while userId 15 is sent as is.
        if(userId>0)  paramter.userId=userId;
        else   paramter.userId=UserManager.getInstance().getUserId();
        // A null or empty nickName gives an unfiltered list; any other value turns the call into a
        // search.
        if(!TextUtils.isEmpty(nickName))
            paramter.nickName=nickName;
        paramter.pageSize=Constant.PAGE_SIZE;
        paramter.pageNum=1;
        RetrofitService.getInstance().getZRSJData("attention/getFriendList.do", Converter.parametertoMap(paramter))
                .compose(mView.bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg, String result) {
                // Runs before the code check, so the view hears that loading finished even when
                // the request fails.
                mView.loadComplete();
                if(code.equals(RetrofitClient.CODE_OK)){
                    List<FriendBean> list=JSON.parseArray(result, FriendBean.class);
                    // Search results bypass mList and go straight to the view, even when they are
                    // empty.
                    if(!TextUtils.isEmpty(nickName)){
                        mView.goToSearchActivity(list);
                        return;
                    }
                    // A null or empty list triggers no callback, so the view is not told about
                    // zero results.
                    if(list!=null&&list.size()>0){
                        mList.addAll(list);
                        mView.getAttentionList();
                    }
                }
            }
        });
    }

    /**
     * Same flow as getFriendList against attention/getAttentionList.do, with status copied into
     * the request unchanged.
     */
    public void getAttentionList(final String nickName, int status){
        RequestParameter paramter = new RequestParameter();
        if(userId>0)  paramter.userId=userId;
        else   paramter.userId=UserManager.getInstance().getUserId();
        if(!TextUtils.isEmpty(nickName))
            paramter.nickName=nickName;
        paramter.pageSize=Constant.PAGE_SIZE;
        paramter.pageNum=1;
        paramter.status=status;
        RetrofitService.getInstance().getZRSJData("attention/getAttentionList.do", Converter.parametertoMap(paramter))
                .compose(mView.bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg, String result) {
                mView.loadComplete();
                if(code.equals(RetrofitClient.CODE_OK)){
                    List<FriendBean> list=JSON.parseArray(result, FriendBean.class);
                    if(!TextUtils.isEmpty(nickName)){
                        mView.goToSearchActivity(list);
                        return;
                    }
                    if(list!=null&&list.size()>0){
                        mList.addAll(list);
                        mView.getAttentionList();
                    }
                }
            }
        });
    }

    /**
     * Requests status 2 and appends rows whatever the reply code is, as long as result parses to a
     * non-empty list.
     */
    public void getStudentList(){
        RequestParameter paramter = new RequestParameter();
        if(userId>0)  paramter.userId=userId;
        else   paramter.userId=UserManager.getInstance().getUserId();
        paramter.pageSize=Constant.PAGE_SIZE;
        paramter.pageNum=1;
        paramter.status=2;
        RetrofitService.getInstance().getZRSJData("student/getStudentList.do", Converter.parametertoMap(paramter))
                .compose(mView.bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg, String result) {

                List<FriendBean> list=JSON.parseArray(result, FriendBean.class);

                if(list!=null&&list.size()>0){
                    mList.addAll(list);
                    mView.getAttentionList();
                }
            }
        });
    }


    // 获取我的访客列表
    public void getVisitorList(){
        RequestParameter paramter = new RequestParameter();
        if(userId>0)  paramter.userId=userId;
        else   paramter.userId=UserManager.getInstance().getUserId();
        paramter.pageSize=Constant.PAGE_SIZE;
        paramter.pageNum=1;
        RetrofitService.getInstance().getZRSJData("visitor/getVisitorList.do", Converter.parametertoMap(paramter))
                .compose(mView.bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg, String result) {
                // Visitor rows go to visitorList, not mList, and are announced with
                // getVisitorList; an empty page triggers no callback.
                if(code.equalsIgnoreCase(RetrofitClient.CODE_OK)){
                    List<VisitorBean> list=JSON.parseArray(result, VisitorBean.class);
                    if(list!=null&&list.size()>0){
                        visitorList.addAll(list);
                        mView.getVisitorList();
                    }
                }

            }
        });
    }
    /**
     * Same as getStudentList without a status, against teacher/getTeacherList.do, with results
     * joining mList.
     */
    public void getTeacherList(){
        RequestParameter paramter = new RequestParameter();
        if(userId>0)  paramter.userId=userId;
        else   paramter.userId=UserManager.getInstance().getUserId();
        paramter.pageSize=Constant.PAGE_SIZE;
        paramter.pageNum=1;
        RetrofitService.getInstance().getZRSJData("teacher/getTeacherList.do", Converter.parametertoMap(paramter))
                .compose(mView.bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg, String result) {
                List<FriendBean> list=JSON.parseArray(result, FriendBean.class);
                if(list!=null&&list.size()>0){
                    mList.addAll(list);
                    mView.getAttentionList();
                }
            }
        });
    }

    @Override
    public void networkConnected() {

    }


    /**
     * Returns the live list, not a copy, so changes the caller makes are seen by later appends and
     * by deleteStudent.
     */
    public List<FriendBean> getList() {
        return mList;
    }

    public List<VisitorBean> getVisitors() {
        return visitorList;
    }

    /**
     * Replaces the list that later loads append to and deleteStudent searches; the given list must
     * support addAll.
     */
    public void setList(List<FriendBean> list) {
        this.mList = list;
    }
    /**
     * id is what the server deletes; on success the view drops the row that still has that id,
     * since an earlier answer may have shifted the rows since the click.
     */
    public void deleteStudent(final int id){
        RequestParameter paramter = new RequestParameter();
        paramter.id=id;
        RetrofitService.getInstance().getZRSJData("student/deleteStudent.do", Converter.parametertoMap(paramter))
                .compose(mView.bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg, String result) {
                if(code.equalsIgnoreCase(RetrofitClient.CODE_OK)){
                    // First match wins: with duplicate ids only the lowest index is reported, and
                    // no match means the view gets no call. Example: ids [4, 7, 9] and id 7 give
                    // removeStudent(1).
                    for(int i=0;i<mList.size();i++){
                        if(mList.get(i).getId()==id){
                            mView.removeStudent(i);
                            break;
                        }
                    }
                }

            }
        });
    }

    /**
     * Affects the userId sent by every later load; deleteStudent sends only the row id and ignores
     * it.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }
}
