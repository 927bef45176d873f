/*
 * Wraps a SchoolBean list passed to the constructor and keeps it by reference in a public field.
 */
package com.zalnoro.livesocial.event;

import com.zalnoro.livesocial.view.common.bean.SchoolBean;

import java.util.ArrayList;

public class ProfessionEvent {
    public ArrayList<SchoolBean> list;

    public ProfessionEvent(ArrayList<SchoolBean> list) {
        this.list = list;
    }
}
