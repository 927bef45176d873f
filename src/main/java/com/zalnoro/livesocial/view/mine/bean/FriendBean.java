package com.zalnoro.livesocial.view.mine.bean;

import java.io.Serializable;

/**
 * One user row of the friend, fans, following, visitor, student and mentor lists. For the student
 * and mentor lists id is the id of the mentor-student relation (what student/deleteStudent.do and
 * teacher/modifyStudent.do take); createdDate is when it was made, in ms.
 */
public class FriendBean implements Serializable {

    /**
     * Every field is a primitive or a String, so default serialization carries the whole row,
     * including the public checked flag. For student and mentor rows this id names the relation,
     * and userId names the person.
     */
    private int id;
    private int userId;
    private int isApprove;
    private String userIcon;
    private String nickName;
    private int level;
    private String job;
    private int gender;
    private int age;
    private String address;
    private boolean showTime;
    private boolean added;
    /**
     * Milliseconds need a long. An int tops out near 2.1 billion, which is under 25 days counted
     * in ms from the epoch.
     */
    private long createdDate;

    /**
     * Client-side flag: ticked in the selection mode of the user list.
     */
    public boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getIsApprove() {
        return isApprove;
    }

    public void setIsApprove(int isApprove) {
        this.isApprove = isApprove;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }
}
