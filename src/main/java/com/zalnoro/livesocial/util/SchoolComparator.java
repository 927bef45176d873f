/*
 * Orders SchoolBean items by initial, ignoring case, and treats a null initial as empty.
 */
package com.zalnoro.livesocial.util;

import com.zalnoro.livesocial.view.common.bean.SchoolBean;

import java.util.Comparator;

/**
 * 按首字母排序学校（专业、行业）列表，首字母为空的排在最后
 */
public class SchoolComparator implements Comparator<SchoolBean> {

    @Override
    public int compare(SchoolBean o1, SchoolBean o2) {
        String i1 = o1.getInitial() == null ? "" : o1.getInitial();
        String i2 = o2.getInitial() == null ? "" : o2.getInitial();
        // If either initial is empty, the length difference puts the empty one last: "" against
        // "B" gives 1, so o1 sorts after o2.
        if (i1.isEmpty() || i2.isEmpty()) {
            return i2.length() - i1.length();
        }
        return i1.compareToIgnoreCase(i2);
    }
}
