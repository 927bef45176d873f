/*
 * Holds a SchoolBean list in a public, reassignable field that the constructor sets.
 */
package com.zalnoro.livesocial.event;

import com.zalnoro.livesocial.view.common.bean.SchoolBean;

import java.util.ArrayList;

public class JobEvent {
    public ArrayList<SchoolBean> list;

    public JobEvent(ArrayList<SchoolBean> list) {
        this.list = list;
    }
}
