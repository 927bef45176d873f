/*
 * Pairs a date string with the list of FriendBean visitors for it, as a plain holder with one get
 * and set pair per field.
 */
package com.zalnoro.livesocial.view.mine.bean;

import java.util.List;

public class VisitorBean {
    private String date;
    private List<FriendBean> visitorList;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<FriendBean> getVisitorList() {
        return visitorList;
    }

    public void setVisitorList(List<FriendBean> visitorList) {
        this.visitorList = visitorList;
    }
}
