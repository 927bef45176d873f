/*
 * Request holder with one nullable field per query parameter and only getters and setters. A new
 * instance has every field null, so a caller sets just what its query needs and leaves the rest
 * alone. Serializable allows a filled request to be put in an Intent extra or a Bundle.
 */
package com.zalnoro.livesocial.view.home.bean;

import java.io.Serializable;

/**
 * Request of the post feed (topic/getTopicList.do) and of the discover list (user/getFoundList.do).
 * Every field is an object type so that unset ones are left out of the request map. isAll: 3
 * followed users, null everyone, 2 schoolmates, 1 the posts of userId.
 */
public class TopicRequest implements Serializable {

    /**
     * Because isAll is an Integer, null is a real choice of its own (everyone). Do not replace it
     * with 0, which is not one of the listed modes.
     */
    private Integer isAll;
    /**
     * pageSize and pageNum have no defaults or bounds here; while unset they are null and so are
     * left out of the request like every other field.
     */
    private Integer pageSize;
    private Integer pageNum;
    private Integer userId;
    private Integer topicId;
    private String school;
    private Integer gender;
    /**
     * minage and maxage describe a range, but nothing here checks that minage <= maxage; either
     * one can be null independently of the other.
     */
    private Integer minage;
    private Integer maxage;
    private Integer activated;
    private Integer isdustry;
    private Integer level;
    private Integer isTeacher;
    /**
     * nickName is a String like school; an empty string is still non-null, so it is not left out
     * the way an unset field is.
     */
    private String nickName;

    public Integer getIsAll() {
        return isAll;
    }

    public void setIsAll(Integer isAll) {
        this.isAll = isAll;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getTopicId() {
        return topicId;
    }

    public void setTopicId(Integer topicId) {
        this.topicId = topicId;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Integer getMinage() {
        return minage;
    }

    public void setMinage(Integer minage) {
        this.minage = minage;
    }

    public Integer getMaxage() {
        return maxage;
    }

    public void setMaxage(Integer maxage) {
        this.maxage = maxage;
    }

    public Integer getActivated() {
        return activated;
    }

    public void setActivated(Integer activated) {
        this.activated = activated;
    }

    public Integer getIsdustry() {
        return isdustry;
    }

    public void setIsdustry(Integer isdustry) {
        this.isdustry = isdustry;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getIsTeacher() {
        return isTeacher;
    }

    public void setIsTeacher(Integer isTeacher) {
        this.isTeacher = isTeacher;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
