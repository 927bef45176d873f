package com.zalnoro.livesocial.view.common.bean;

import java.io.Serializable;

/**
 * One entry of the school, profession, industry or job lists; initial is the lower-case first
 * letter of the name's pinyin, by which the lists are grouped.
 */
public class SchoolBean implements Serializable {

    /**
     * Serializable so an entry can travel in an Intent or Bundle. The public checked flag is
     * serialized along with it.
     */
    private int id;
    private String name;
    private String initial;

    /**
     * Client-side flag: ticked in a multiple choice.
     */
    public boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }
}
