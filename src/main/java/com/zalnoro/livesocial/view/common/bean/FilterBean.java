/*
 * Holds one selectable filter option: its label, which defaults to 不限, and whether it is currently
 * checked.
 */
package com.zalnoro.livesocial.view.common.bean;

public class FilterBean {

    /**
     * checked : false
     * text : 不限
     */

    public boolean checked;
    public String text = "不限";

    public FilterBean() {
    }

    public FilterBean(boolean checked, String text) {
        this.checked = checked;
        this.text = text;
    }
}
