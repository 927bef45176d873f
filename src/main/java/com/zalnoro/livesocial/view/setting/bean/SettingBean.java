/*
 * Three int flags with plain getters and setters and no checks on the 1/2 coding; a flag never set
 * reads 0, which is neither on nor off.
 */
package com.zalnoro.livesocial.view.setting.bean;

/**
 * A user's privacy settings, each 1 on and 2 off.
 */
public class SettingBean {

    private int isInvite;
    private int isKnow;
    private int isAuthentication;

    public int getIsInvite() {
        return isInvite;
    }

    public void setIsInvite(int isInvite) {
        this.isInvite = isInvite;
    }

    public int getIsKnow() {
        return isKnow;
    }

    public void setIsKnow(int isKnow) {
        this.isKnow = isKnow;
    }

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(int isAuthentication) {
        this.isAuthentication = isAuthentication;
    }
}
