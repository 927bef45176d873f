/*
 * Loads the profile page of one user for an IUserView and turns it into an ordered list of
 * PersonMultipleBean rows that the view reads through getList. getUserByUserId fetches the whole
 * page in one request, keeps the visited user id, fills the fields and calls initData, which
 * rebuilds the rows and tells the view through loadDataSuccess. A second path starts at
 * getAuthenticationList and runs one request after another (authentications, topics, pictures of
 * type 1 and then 3, followed students, teacher settings), ending in initData as well. Both paths
 * fill the same fields, and the second needs the first to have set userId and mUserBean. Every
 * request is composed with the view's bindToLife.
 */
package com.zalnoro.livesocial.view.mine.presenter;

import com.alibaba.fastjson.JSON;
import com.zalnoro.livesocial.config.Constant;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.http.RequestParameter;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.util.Converter;
import com.zalnoro.livesocial.view.home.bean.DynamicBean;
import com.zalnoro.livesocial.view.home.bean.TopicRequest;
import com.zalnoro.livesocial.view.mine.bean.AuthenticationBean;
import com.zalnoro.livesocial.view.mine.bean.HeadImageBean;
import com.zalnoro.livesocial.view.mine.bean.PersonMultipleBean;
import com.zalnoro.livesocial.view.mine.bean.TeacherConfigBean;
import com.zalnoro.livesocial.view.mine.bean.UserBean;
import com.zalnoro.livesocial.view.mine.bean.UserMainBean;
import com.zalnoro.livesocial.view.mine.contract.IUserView;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

public class UserPresenter implements IBasePresenter {

    /**
     * View that receives updateUi and loadDataSuccess and supplies the lifecycle transformer each
     * request is composed with.
     */
    private IUserView mView;

    /**
     * Rows of the profile page; initData clears and refills this same list object, so whoever
     * holds the list from getList sees each rebuild.
     */
    private List<PersonMultipleBean> mList = new ArrayList<>();

    /**
     * Whole response of the last successful page load; initData passes it to the counts row.
     */
    private UserMainBean userMainBean;

    /**
     * User taken from that response; its official flag is set from the authentication data, and
     * its fields fill the head and info rows.
     */
    private UserBean mUserBean;

    private List<DynamicBean> dynamicBeanList;

    /**
     * Authentications of the user; initData adds an education section built from the first entry
     * only when this list is non-empty.
     */
    private List<AuthenticationBean> authenticationList = new ArrayList<>();
    //关注的学生
    private List<UserBean> students = new ArrayList<>();
    /**
     * Topics from the page response; only the first one is shown, as a single dynamic row.
     */
    private List<DynamicBean> topicList;
    /**
     * Head pictures and real-person photos; each list becomes its own picture row only when it is
     * non-null and non-empty.
     */
    private List<HeadImageBean> imageIcon,imageSelf;
    /**
     * Teacher settings; the acceptance-range section is shown only when their status is 2.
     */
    private TeacherConfigBean teacher;

    @Override
    public void getData() {

    }

    public UserPresenter(IUserView view){
        mView = view;
    }

    /**
     * Set by getUserByUserId and sent as userId by every later request of this class; it is 0
     * until that call.
     */
    private int userId;//访问人用户id

    /**
     * Requests the page for userId, sending the signed-in user's id as nowUserId. On CODE_OK it
     * copies the parts of the response into the fields, rebuilds the rows and passes the response
     * to updateUi; any other code leaves the fields and the view as they were.
     */
    public void getUserByUserId(final int userId){
        this.userId = userId;
        RequestParameter paramter = new RequestParameter();
        paramter.userId = userId;
        paramter.nowUserId = UserManager.getInstance().getUserId();
        RetrofitService.getInstance().getZRSJData("userMenuPage/getUserMenuPage.do", Converter.parametertoMap(paramter)).compose(mView.bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg, String result) {
                if (code.equals(RetrofitClient.CODE_OK)){
                    userMainBean = JSON.parseObject(result,UserMainBean.class);

                    mUserBean =  userMainBean.getUsers();

                    // Rebuilt on each load from the approved authentication the page carries;
                    // none (null, or an empty object with status 0) leaves the user unofficial.
                    authenticationList.clear();
                    if (userMainBean.getAuthentication() != null && userMainBean.getAuthentication().getStatus() == 2) {
                        authenticationList.add(userMainBean.getAuthentication());
                    }
                    if(authenticationList.size() > 0){
                        mUserBean.setOfficial(true);
                    }else{
                        mUserBean.setOfficial(false);
                    }

                    students = userMainBean.getMyStudent();

                    // Only the first teacher-limit entry is used; with a null or empty list the
                    // earlier teacher value is kept.
                    if(userMainBean.getTeacherLimit() != null && userMainBean.getTeacherLimit().size() > 0){
                        teacher = userMainBean.getTeacherLimit().get(0);
                    }

                    topicList = userMainBean.getTopicList();

                    imageIcon = userMainBean.getImageIcon();
                    imageSelf = userMainBean.getImageSelf();
                    // initData runs before updateUi, so the rows are already rebuilt when the view
                    // gets the response.
                    initData();
                    mView.updateUi(userMainBean);
                }
            }
        });

    }

    /**
     * 某人动态
     */
    public void getTopicList(){
        // Asks for the first page of this user's topics, with isAll 1 and page size
        // Constant.PAGE_SIZE; a CODE_OK answer is stored in dynamicBeanList.
        TopicRequest paramter = new TopicRequest();
        paramter.setUserId(userId);
        paramter.setIsAll(1);
        paramter.setPageNum(1);
        paramter.setPageSize(Constant.PAGE_SIZE);
        RetrofitService.getInstance().getZRSJData("topic/getTopicList.do", Converter.toMap(paramter)).compose(mView.bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg, String result) {
                //调用头像
                getImageByUserId(1);
                // The picture request is issued before the code check, so the chain goes on
                // whatever code this answer carries.
                if (code.equals(RetrofitClient.CODE_OK)){
                    dynamicBeanList = JSON.parseArray(result,DynamicBean.class);
                }
            }
        });
    }



    /**
     * 获取用户所有认证信息
     */
    public void getAuthenticationList(){
        // Starts the sequential chain: each step issues the next request from its callback, ending
        // in getTeacherRestrict, which calls initData.
        RequestParameter paramter = new RequestParameter();
        paramter.userId = userId;
        paramter.pageSize = Constant.PAGE_SIZE;
        paramter.pageNum = 1;
        RetrofitService.getInstance().getZRSJData("authentication/getAuthenticationList.do", Converter.parametertoMap(paramter)).compose(mView.bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg, String result) {
                // Called before the code check, so a non-OK authentication answer still continues
                // the chain.
                getTopicList();
                if (code.equals(RetrofitClient.CODE_OK)){
                    // Replaces the list built by getUserByUserId with every authentication
                    // returned; mUserBean must already be set, since its official flag is updated
                    // here.
                    authenticationList = JSON.parseArray(result,AuthenticationBean.class);
                    if(authenticationList.size() > 0){
                        mUserBean.setOfficial(true);
                    }
                }else{
                    mUserBean.setOfficial(false);
                }


            }
        });
    }

    /**
     * Fetches pictures of the given type. Type 1 chains to type 3, and type 3 chains to
     * getStudentList, so one call with 1 covers both types before the student list; any other type
     * chains to nothing.
     */
    public void getImageByUserId(final int imageType){
        RequestParameter paramter = new RequestParameter();
        paramter.userId = userId;
        paramter.imageType = imageType;
        RetrofitService.getInstance().getZRSJData("authentication/getImageByUserId.do", Converter.parametertoMap(paramter)).compose(mView.bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg, String result) {
                if(imageType == 1){//调用人照
                    getImageByUserId(3);
                }
                if(imageType == 3){
                    getStudentList();
                }
                if (code.equals(RetrofitClient.CODE_OK)){
                }
            }
        });
    }

    //关注的学生列表
    public void getStudentList(){
        // Requests the first page of followed students with status 2; a CODE_OK answer replaces
        // the students list.
        RequestParameter paramter = new RequestParameter();
        paramter.userId = userId;
        paramter.pageSize = Constant.PAGE_SIZE;
        paramter.pageNum = 1;
        paramter.status = 2;
        RetrofitService.getInstance().getZRSJData("student/getStudentList.do", Converter.parametertoMap(paramter)).compose(mView.bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg, String result) {
                // The next step is issued before the code check, as in the other steps.
                getTeacherRestrict();
                if (code.equals(RetrofitClient.CODE_OK)){
                    students = JSON.parseArray(result,UserBean.class);
                }
            }
        });
    }

    //根据用户ID获取导师信息
    private void getTeacherRestrict(){
        // Fetches the teacher settings for userId; this is the last request in the chain.
        RequestParameter paramter = new RequestParameter();
        paramter.userId = userId;

        RetrofitService.getInstance().getZRSJData("teacher/getTeacherRestrict.do", Converter.parametertoMap(paramter)).compose(mView.bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String msg, String result) {
                if (code.equals(RetrofitClient.CODE_OK)){
                    teacher =  JSON.parseObject(result,TeacherConfigBean.class);
                }
                // initData runs on every answer; when the code is not CODE_OK, the earlier teacher
                // value stays in the rows.
                initData();

            }
        });
    }


    /**
     * Rebuilds the rows in display order: head, head pictures, real photos, first topic, counts,
     * profile, education, other info, students and teacher range. The optional sections are added
     * only when their data is present. mUserBean must be set before this runs, and it ends by
     * calling loadDataSuccess.
     */
    private void initData(){

        mList.clear();
        //头部信息
        PersonMultipleBean headBean = new PersonMultipleBean(PersonMultipleBean.USER_HEAD);
        headBean.setUserBean(mUserBean);
        mList.add(headBean);

        //相册头像
        if (imageIcon != null && imageIcon.size() > 0){
            PersonMultipleBean headlist = new PersonMultipleBean(PersonMultipleBean.HEAD_PIC_LIST,"头像","",false);
            //头像
            ArrayList<HeadImageBean> arrayList = new ArrayList<>(imageIcon);
            headlist.setHeadImageBeans(arrayList);
            mList.add(headlist);
        }
        //真人照片
        if (imageSelf != null && imageSelf.size() > 0){
            PersonMultipleBean imageBean = new PersonMultipleBean(PersonMultipleBean.IMG,"真人照片");
            ArrayList<HeadImageBean> arrayList = new ArrayList<>(imageSelf);
            imageBean.setHeadImageBeans(arrayList);
            mList.add(imageBean);
        }

        //动态
        if(topicList != null && topicList.size() > 0){
            mList.add(new PersonMultipleBean(PersonMultipleBean.ITEM_HEAD,"他的动态"));
            mList.add(new PersonMultipleBean(PersonMultipleBean.USER_DYNAMIC, topicList.get(0)));
        }

        // The counts row is always added and carries the whole page response.
        mList.add(new PersonMultipleBean(PersonMultipleBean.USER_NUMBER, userMainBean));


        //个人简介
        mList.add(new PersonMultipleBean(PersonMultipleBean.ITEM_HEAD,"个人简介"));
        mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_DESC,"个人简介",mUserBean.getPersonalProfile(),false));

        //教育信息
        if(authenticationList.size() > 0){
            AuthenticationBean authenticationBean = authenticationList.get(0);
            // The header's right-hand text is 知名高校学生 only for schoolLevel 1; for example, level 2
            // gives an empty string.
            mList.add(new PersonMultipleBean(PersonMultipleBean.ITEM_HEAD,"教育信息",authenticationBean.getSchoolLevel() == 1 ? "知名高校学生" : "",false));
            mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM,"毕业院校",authenticationBean.getSchool(),false));
            mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM,"学历",authenticationBean.getDegree(),false));
            mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM,"专业",authenticationBean.getProfessional(),false));
        }


        //其他信息
        mList.add(new PersonMultipleBean(PersonMultipleBean.ITEM_HEAD,"其他信息"));
        mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM,"家乡",mUserBean.getNativePlace(),false));
        mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM,"居住地",mUserBean.getAddress(),false));
        mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM,"行业",mUserBean.getIndustry(),false));
        mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM,"职业",mUserBean.getJob(),false));
        // The marital status is used directly as an index into Constant.marryStatus, so it must
        // lie within that array's bounds.
        mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM,"婚姻状态", Constant.marryStatus[mUserBean.getMaritaStatus()],false));

        // The students section is added only when at least one followed student is present.
        if (students.size() > 0){
            mList.add(new PersonMultipleBean(PersonMultipleBean.ITEM_HEAD,"导师信息及配置"));
            PersonMultipleBean studentsBean =  new PersonMultipleBean(PersonMultipleBean.USER_TEACHER);
            studentsBean.setStudents(students);
            mList.add(studentsBean);
        }

        //接受学生范围
        if(this.teacher != null && this.teacher.getStatus() == 2){
            mList.add(new PersonMultipleBean(PersonMultipleBean.ITEM_HEAD,"接受学生范围"));
            // Gender 1 shows 男, 2 shows 女, and any other value, for example 0, shows 不限.
            mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM,"性别",this.teacher.getGender() == 1?"男":this.teacher.getGender() == 2?"女":"不限",false));
            mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM,"年龄",this.teacher.getAge()+"",false));
            mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM,"所在地",this.teacher.getAddress(),false));
            mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM,"学校",this.teacher.getSchool(),false));
            mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM,"专业",this.teacher.getProfessional(),false));
            mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM,"学历",this.teacher.getDegree(),false));
            mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM,"用户级别",this.teacher.getLevel()+"",false));
            mList.add(new PersonMultipleBean(PersonMultipleBean.INFO_ITEM,"真人照片",this.teacher.getSelfPhoto()+"",false));
        }

        // Tells the view the rows are ready; the view reads them through getList.
        mView.loadDataSuccess();
    }


    /**
     * Returns the live list, not a copy.
     */
    public List<PersonMultipleBean> getList(){
        return mList;
    }

    public UserBean getUserBean(){
        return mUserBean;
    }


    @Override
    public void networkConnected() {

    }
}
