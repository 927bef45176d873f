/*
 * Carries one user's profile between screens in two independent ways. As a Parcelable,
 * writeToParcel and the protected Parcel constructor copy the twenty fields by hand in one fixed
 * order, and CREATOR rebuilds instances. As a Serializable, Java serialization copies the same
 * fields by reflection without using that Parcel code. The getters and setters store values as
 * given and check nothing.
 */
package com.zalnoro.livesocial.view.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * A user as the server sends it (login, registration, user/getUserByUserId.do, member lists).
 * isApprove 2 means the identity verification was approved; isTeacher 2 marks an approved mentor;
 * level 1-5 with levelString its name; jmUsername/jmPassword are the user's chat (IM) account.
 * official is a client-side flag set by the user page. Kept as JSON by UserManager, put in
 * Parcels by PersonMultipleBean and in Serializable extras inside ActBean.
 */
public class UserBean implements Parcelable, Serializable {

    /**
     * Every field here is both parcelled and serialized; a field added to the class must also be
     * added to writeToParcel and the Parcel constructor at the same position, or each value after
     * it is read into the wrong field.
     */
    private int userId;
    private int isApprove;
    private String jmUsername;
    private String jmPassword;
    private int level;
    private String levelString;
    private String userIcon;
    private String nickName;
    private int gender;
    private int age;
    private String constellation;
    private String signature;
    private String address;
    private String nativePlace;
    private String industry;
    private String job;
    private int maritaStatus;
    private String personalProfile;
    private int isTeacher;
    /**
     * No serialVersionUID is declared, so the JVM derives one from the class's structure, and
     * adding or removing a field changes it.
     */
    private boolean official;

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

    public String getJmUsername() {
        return jmUsername;
    }

    public void setJmUsername(String jmUsername) {
        this.jmUsername = jmUsername;
    }

    public String getJmPassword() {
        return jmPassword;
    }

    public void setJmPassword(String jmPassword) {
        this.jmPassword = jmPassword;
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

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public int getMaritaStatus() {
        return maritaStatus;
    }

    public void setMaritaStatus(int maritaStatus) {
        this.maritaStatus = maritaStatus;
    }

    public String getPersonalProfile() {
        return personalProfile;
    }

    public void setPersonalProfile(String personalProfile) {
        this.personalProfile = personalProfile;
    }

    public int getIsTeacher() {
        return isTeacher;
    }

    public void setIsTeacher(int isTeacher) {
        this.isTeacher = isTeacher;
    }

    public boolean isOfficial() {
        return official;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }

    /**
     * Public no-argument constructor for code that builds a user field by field; the Parcel
     * constructor is kept protected for CREATOR.
     */
    public UserBean() {
    }

    /**
     * 0 means none of the parcelled values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in declaration order; the Parcel constructor reads them back in the same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userId);
        dest.writeInt(this.isApprove);
        dest.writeString(this.jmUsername);
        dest.writeString(this.jmPassword);
        dest.writeInt(this.level);
        dest.writeString(this.levelString);
        dest.writeString(this.userIcon);
        dest.writeString(this.nickName);
        dest.writeInt(this.gender);
        dest.writeInt(this.age);
        dest.writeString(this.constellation);
        dest.writeString(this.signature);
        dest.writeString(this.address);
        dest.writeString(this.nativePlace);
        dest.writeString(this.industry);
        dest.writeString(this.job);
        dest.writeInt(this.maritaStatus);
        dest.writeString(this.personalProfile);
        dest.writeInt(this.isTeacher);
        // The boolean goes in as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.official ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read in exactly writeToParcel's order and with matching types. For example, if a String
     * were written between level and levelString on one side only, levelString would get that
     * String, and each later field would be read from the slot of the one before it.
     */
    protected UserBean(Parcel in) {
        this.userId = in.readInt();
        this.isApprove = in.readInt();
        this.jmUsername = in.readString();
        this.jmPassword = in.readString();
        this.level = in.readInt();
        this.levelString = in.readString();
        this.userIcon = in.readString();
        this.nickName = in.readString();
        this.gender = in.readInt();
        this.age = in.readInt();
        this.constellation = in.readString();
        this.signature = in.readString();
        this.address = in.readString();
        this.nativePlace = in.readString();
        this.industry = in.readString();
        this.job = in.readString();
        this.maritaStatus = in.readInt();
        this.personalProfile = in.readString();
        this.isTeacher = in.readInt();
        // Any nonzero byte is read back as true.
        this.official = in.readByte() != 0;
    }

    /**
     * Used by Parcel readers and by PersonMultipleBean's parcelling to recreate users and typed
     * arrays.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
