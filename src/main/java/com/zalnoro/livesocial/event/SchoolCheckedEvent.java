/*
 * Carries a SchoolBean list; the public field holds the very list the constructor received.
 */
package com.zalnoro.livesocial.event;

import com.zalnoro.livesocial.view.common.bean.SchoolBean;

import java.util.ArrayList;

public class SchoolCheckedEvent {
    public ArrayList<SchoolBean> list;

    public SchoolCheckedEvent(ArrayList<SchoolBean> list) {
        this.list = list;
    }
}
