/*
 * Carries one teacher's profile and preference settings as plain fields, most with a matching get
 * and set pair. Three of them, age, level and selfPhoto, are stored as int codes but read back as
 * display labels: the setter takes the code, and the getter turns it into text with a switch. For
 * those fields the getter and setter use different types, so a value read cannot be passed
 * straight back to the setter. Several fields are typed Object and are only stored and returned.
 */
package com.zalnoro.livesocial.view.mine.bean;

public class TeacherConfigBean{

    private int teacherId;
    private int userId;
    private int gender;
    private int age;
    private String teacherDescription;
    private String address;
    private String school;
    private String professional;
    private String degree;
    private int level;
    private int selfPhoto;
    private int status;
    /**
     * Object-typed fields keep whatever value is assigned, with no conversion or check.
     */
    private Object adminId;
    private String adminDescription;
    private Object activated;
    private Object deleted;
    /**
     * createdDate is a long while updatedDate is an Object, so the two dates come back in
     * different forms.
     */
    private long createdDate;
    private Object updatedDate;
    private Object nickName;
    private Object userName;

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Maps the stored age code to a range label. 0 gives the unlimited label, 1 to 6 give rising
     * age bands, and any other code also falls back to the unlimited label. For example, setAge(3)
     * makes this return "27-30", and setAge(9) makes it return "不限".
     */
    public String getAge() {
        String label="";
        switch (age){

            case 0:
                label="不限";
                break;
            case 1:
                label="22及以下";
                break;
            case 2:
                label="23-26";
                break;
            case 3:
                label="27-30";
                break;
            case 4:
                label="31-35";
                break;
            case 5:
                label="36-40";
                break;
            case 6:
                label="41及以上";
                break;
            default:
                label="不限";
                break;
        }
        return label;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getTeacherDescription() {
        return teacherDescription;
    }

    public void setTeacherDescription(String teacherDescription) {
        this.teacherDescription = teacherDescription;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    /**
     * Maps the level code to a label. 0 gives the unlimited label, and 1 to 5 give English grade
     * words from untrained up to master. Unlike getAge and getSelfPhoto, an unknown code such as 7
     * yields an empty string rather than the unlimited label.
     */
    public String getLevel() {
        String label="";
        switch (level){
            case 0:
                label="不限";
                break;
            case 1:
                label="untrained";
                break;
            case 2:
                label="junior";
                break;
            case 3:
                label="senior";
                break;
            case 4:
                label="expert";
                break;
            case 5:
                label="master";
                break;
            default:
                label="";
                break;
        }
        return label;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Maps the photo code to text: 1 gives "有" (has) and 2 gives "无" (none). 0 or any other code
     * gives the unlimited label, so setSelfPhoto(5) reads back as "不限".
     */
    public String getSelfPhoto() {
        String label="";
        switch (selfPhoto){

            case 0:
                label="不限";
                break;
            case 1:
                label="有";
                break;
            case 2:
                label="无";
                break;
            default:
                label="不限";
                break;
        }
        return label;
    }

    public void setSelfPhoto(int selfPhoto) {
        this.selfPhoto = selfPhoto;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getAdminId() {
        return adminId;
    }

    public void setAdminId(Object adminId) {
        this.adminId = adminId;
    }

    public String getAdminDescription() {
        return adminDescription;
    }

    public void setAdminDescription(String adminDescription) {
        this.adminDescription = adminDescription;
    }

    public Object getActivated() {
        return activated;
    }

    public void setActivated(Object activated) {
        this.activated = activated;
    }

    public Object getDeleted() {
        return deleted;
    }

    public void setDeleted(Object deleted) {
        this.deleted = deleted;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public Object getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(Object updatedDate) {
        this.updatedDate = updatedDate;
    }

    public Object getNickName() {
        return nickName;
    }

    public void setNickName(Object nickName) {
        this.nickName = nickName;
    }

    public Object getUserName() {
        return userName;
    }

    public void setUserName(Object userName) {
        this.userName = userName;
    }
}
