/*
 * Serializable form holder with one String per field and only getters and setters, so a partly
 * filled instance can be handed from screen to screen as an Intent extra. Every field, including
 * birthdate and gender, is a String, so nothing here checks formats. password and confirmPwd are
 * stored separately, and nothing here checks that they match.
 */
package com.zalnoro.livesocial.view.login.bean;

import java.io.Serializable;

/**
 * The registration form, filled over the registration screens and sent to user/register.do;
 * also the request of user/lostPwd.do. gender: "1" male, "2" female, "3" not told.
 */
public class RegisterBean implements Serializable {

    private String userIcon;
    private String nickName;
    private String birthdate;
    /**
     * gender is a String code, so comparisons must use equals with "1", "2" or "3", not an int
     * value.
     */
    private String gender;
    private String mobile;
    private String userName;
    private String password;
    private String confirmPwd;
    /**
     * Holds the code the user typed; the bean does not record when that code was requested.
     */
    private String authcode;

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

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirmPwd() {
        return confirmPwd;
    }

    public void setConfirmPwd(String confirmPwd) {
        this.confirmPwd = confirmPwd;
    }

    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }
}
