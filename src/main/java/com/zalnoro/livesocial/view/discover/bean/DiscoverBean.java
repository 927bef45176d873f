/*
 * Carries one discover-list user as read from a server reply and builds the row's info line from
 * gender, age, address and job. Being Serializable, it can be put whole into an Intent or Bundle
 * extra. Only getInfo holds logic; the other methods get and set fields.
 */
package com.zalnoro.livesocial.view.discover.bean;

import java.io.Serializable;

/**
 * One user of the discover list (user/getFoundList.do). isAttention 1: the current user follows
 * this one; isTeacher 2: an approved mentor.
 */
public class DiscoverBean implements Serializable {

    private int userId;
    private String jmUsername;
    private int isApprove;
    private int isAttention;
    private String userIcon;
    private String nickName;
    private int isTeacher;
    private int level;
    private String levelString;
    /**
     * getInfo reads 1 and 2 as the two genders; any other value adds no gender part.
     */
    private int gender;
    /**
     * 0 or below adds no age part in getInfo.
     */
    private int age;
    private String address;
    private String job;

    /**
     * Client-side flag: the row's buttons are shown.
     */
    public boolean clicked;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getJmUsername() {
        return jmUsername;
    }

    public void setJmUsername(String jmUsername) {
        this.jmUsername = jmUsername;
    }

    public int getIsApprove() {
        return isApprove;
    }

    public void setIsApprove(int isApprove) {
        this.isApprove = isApprove;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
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

    public int getIsTeacher() {
        return isTeacher;
    }

    public void setIsTeacher(int isTeacher) {
        this.isTeacher = isTeacher;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelString() {
        return levelString;
    }

    public void setLevelString(String levelString) {
        this.levelString = levelString;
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

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    /**
     * The info line of a row, e.g. "男 | 25岁 | 北京市朝阳区 | 设计师"; empty parts are left out.
     */
    public String getInfo() {
        // Starts with the gender word or nothing, then appends each non-empty part with " | "
        // before it only if the builder already has text. So gender 0, age 0, address "上海" and job
        // null give "上海". Gender 2, age 30, address "" and job "教师" give "女 | 30岁 | 教师".
        StringBuilder info = new StringBuilder(gender == 1 ? "男" : gender == 2 ? "女" : "");
        // A non-positive age becomes null so that one null-or-empty check covers all three parts.
        for (String part : new String[]{age > 0 ? age + "岁" : null, address, job}) {
            if (part != null && !part.isEmpty()) {
                info.append(info.length() > 0 ? " | " : "").append(part);
            }
        }
        return info.toString();
    }
}
