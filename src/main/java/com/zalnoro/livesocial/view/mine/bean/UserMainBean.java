/*
 * Groups the data for one user's main page: the user and authentication records, counters named
 * for students, fans and focus, two int flags, and lists of images, teacher settings, students and
 * DynamicBean entries. It has no logic beyond get and set pairs. A PersonMultipleBean can carry
 * one whole instance as its row payload.
 */
package com.zalnoro.livesocial.view.mine.bean;

import com.zalnoro.livesocial.view.home.bean.DynamicBean;

import java.util.List;

public class UserMainBean {
    private UserBean users;

    private AuthenticationBean authentication;

    private int studentNum;
    private int countFans;
    private int countFocus;
    /**
     * isMyTeacher and isFocus are ints, not booleans. This class gives their values no meaning and
     * passes them through as given.
     */
    private int isMyTeacher;
    private int isFocus;
    /**
     * imageIcon and imageSelf hold the same element type in two separate lists. The getters return
     * the stored list itself, so changes made through them affect this object.
     */
    private List<HeadImageBean> imageIcon;
    private List<HeadImageBean> imageSelf;
    /**
     * Each entry's age, level and photo getters return labels rather than the stored codes.
     */
    private List<TeacherConfigBean> teacherLimit;
    private List<UserBean> myStudent;
    private List<DynamicBean> topicList;

    public UserBean getUsers() {
        return users;
    }

    public void setUsers(UserBean users) {
        this.users = users;
    }

    public AuthenticationBean getAuthentication() {
        return authentication;
    }

    public void setAuthentication(AuthenticationBean authentication) {
        this.authentication = authentication;
    }

    public int getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(int studentNum) {
        this.studentNum = studentNum;
    }

    public int getCountFans() {
        return countFans;
    }

    public void setCountFans(int countFans) {
        this.countFans = countFans;
    }

    public int getCountFocus() {
        return countFocus;
    }

    public void setCountFocus(int countFocus) {
        this.countFocus = countFocus;
    }

    public int getIsMyTeacher() {
        return isMyTeacher;
    }

    public void setIsMyTeacher(int isMyTeacher) {
        this.isMyTeacher = isMyTeacher;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public List<HeadImageBean> getImageIcon() {
        return imageIcon;
    }

    public void setImageIcon(List<HeadImageBean> imageIcon) {
        this.imageIcon = imageIcon;
    }

    public List<HeadImageBean> getImageSelf() {
        return imageSelf;
    }

    public void setImageSelf(List<HeadImageBean> imageSelf) {
        this.imageSelf = imageSelf;
    }

    public List<TeacherConfigBean> getTeacherLimit() {
        return teacherLimit;
    }

    public void setTeacherLimit(List<TeacherConfigBean> teacherLimit) {
        this.teacherLimit = teacherLimit;
    }

    public List<UserBean> getMyStudent() {
        return myStudent;
    }

    public void setMyStudent(List<UserBean> myStudent) {
        this.myStudent = myStudent;
    }

    public List<DynamicBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<DynamicBean> topicList) {
        this.topicList = topicList;
    }
}
