/*
 * Plain holder for one identity-verification record. It has private fields with one getter and
 * setter each and no checks, so any int or null string is stored exactly as given. The status and
 * schoolLevel codes are not enforced here, and a field that is never set reads 0, which is none of
 * the three status values.
 */
package com.zalnoro.livesocial.view.mine.bean;

/**
 * A user's identity verification. status: 1 under review, 2 approved, 3 refused; schoolLevel 1
 * marks a well-known university (知名高校).
 */
public class AuthenticationBean {

    private int authenticationType;
    private String birthdate;
    private String school;
    private int schoolLevel;
    private String degree;
    private String professional;
    private int status;

    public int getAuthenticationType() {
        return authenticationType;
    }

    public void setAuthenticationType(int authenticationType) {
        this.authenticationType = authenticationType;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public int getSchoolLevel() {
        return schoolLevel;
    }

    public void setSchoolLevel(int schoolLevel) {
        this.schoolLevel = schoolLevel;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
