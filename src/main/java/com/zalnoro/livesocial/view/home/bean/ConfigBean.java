/*
 * greenDAO entity whose fields are columns of the local table. It has an all-fields constructor
 * and an empty one; the empty one leaves every field null, to be filled through the setters.
 */
package com.zalnoro.livesocial.view.home.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;

/**
 * A code table entry kept locally with greenDAO (table CONFIG_BEAN, see ConfigBeanDao): keyTy is
 * the key, cd the code and decode its text.
 */
@Entity
public class ConfigBean {

    /**
     * keyTy is the primary key, so two entries with the same keyTy cannot both be stored; a plain
     * insert of a duplicate fails, while greenDAO's insertOrReplace overwrites the row.
     */
    @Id
    private String keyTy;
    private String cd;
    /**
     * The column is NOT NULL, so an insert is rejected while decode is still null; the other
     * fields have no such constraint.
     */
    @NotNull
    private String decode;
    private String suppcd;
    /**
     * addTime is kept as text, and nothing here checks its format.
     */
    private String addTime;
    private String addUser;

    public ConfigBean(String keyTy, String cd, @NotNull String decode, String suppcd, String addTime,
            String addUser) {
        this.keyTy = keyTy;
        this.cd = cd;
        this.decode = decode;
        this.suppcd = suppcd;
        this.addTime = addTime;
        this.addUser = addUser;
    }

    public ConfigBean() {
    }

    public String getKeyTy() {
        return keyTy;
    }

    public void setKeyTy(String keyTy) {
        this.keyTy = keyTy;
    }

    public String getCd() {
        return cd;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    public String getDecode() {
        return decode;
    }

    public void setDecode(String decode) {
        this.decode = decode;
    }

    public String getSuppcd() {
        return suppcd;
    }

    public void setSuppcd(String suppcd) {
        this.suppcd = suppcd;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddUser() {
        return addUser;
    }

    public void setAddUser(String addUser) {
        this.addUser = addUser;
    }
}
