/*
 * Filled from each province object in province.json; getPickerViewText() and toString() both
 * return name, so pickers show the province name.
 */
package com.zalnoro.livesocial.base;

import java.util.List;

/**
 * 省市区选择器数据（assets/province.json）
 */
public class ProvinceBean {
    public String name;
    public List<CityBean> city;

    public String getPickerViewText() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static class CityBean {
        public String name;
        public List<String> area;
    }
}
