/*
 * Plain data holder with one getter and one setter per field and no logic; values are stored and
 * returned as given.
 */
package com.zalnoro.livesocial.view.act.bean;

/**
 * One record of an activity's applications. applicationType: 1 agreed, 2 refused, 3 quit,
 * 4 applied (pending).
 */
public class ApplyUserBean {

    /**
     * Identifies the application record itself, separate from userId, which identifies the
     * applicant.
     */
    private int applicationId;
    private int userId;
    private String userIcon;
    private String nickName;
    /**
     * Holds one of the codes 1 to 4 listed above; an unset field reads 0, which matches none of
     * them.
     */
    private int applicationType;

    public int getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(int applicationId) {
        this.applicationId = applicationId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public int getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(int applicationType) {
        this.applicationType = applicationType;
    }
}
