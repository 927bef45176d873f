package com.zalnoro.livesocial.view.common.bean;

/**
 * An industry (level 1) or job (level 2) as industryType/getAllIndustryTypeList.do sends it.
 */
public class IndustryBean {

    private int id;
    private String name;
    private int level;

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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * The text a picker shows for this entry.
     */
    public String getPickerViewText() {
        return name;
    }

    /**
     * Also returns the name, so anything that prints the entry shows its name, or null if none was
     * set.
     */
    @Override
    public String toString() {
        return name;
    }
}
