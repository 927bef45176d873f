/*
 * Plain data holder for the fields of a login result: imToken and imUserId strings, the user id,
 * company full name, account version, two day counts and a role number. Each field has one getter
 * and one setter with no checks, so values are kept exactly as given.
 */
package com.zalnoro.livesocial.view.login.bean;

public class LoginBean {

    private String imToken;
    private String imUserId;
    private String userId;
    private String companyFullName;
    private String accountVersion;
    /**
     * The int fields read 0 when never set, so a missing day count or role cannot be told apart
     * from a real 0; the String fields read null instead.
     */
    private int permissionLeftDays;
    private int permissionUseDays;
    private int role;



    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getCompanyFullName() {
        return companyFullName;
    }

    public void setCompanyFullName(String companyFullName) {
        this.companyFullName = companyFullName;
    }

    public String getAccountVersion() {
        return accountVersion;
    }

    public void setAccountVersion(String accountVersion) {
        this.accountVersion = accountVersion;
    }

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getPermissionLeftDays() {
        return permissionLeftDays;
    }

    public void setPermissionLeftDays(int permissionLeftDays) {
        this.permissionLeftDays = permissionLeftDays;
    }

    public int getPermissionUseDays() {
        return permissionUseDays;
    }

    public void setPermissionUseDays(int permissionUseDays) {
        this.permissionUseDays = permissionUseDays;
    }
}
