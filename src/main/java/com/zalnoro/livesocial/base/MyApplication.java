/*
 * Application entry point that stores itself in a static field for code without a Context. It runs
 * the WxtConfig and JMessageClient setup, then builds the address picker data from
 * assets/province.json. The three option lists are filled in the same loop, so index i in each
 * refers to the same province, and index j in the inner lists refers to the same city.
 * getInstances() returns null until onCreate() has run.
 */
package com.zalnoro.livesocial.base;

import android.app.Application;

import cn.jpush.im.android.api.JMessageClient;

import com.alibaba.fastjson.JSON;
import com.zalnoro.livesocial.config.WxtConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    private static MyApplication instances;

    /**
     * 认证流程从"我的"或认证页进入时置为 true
     */
    public static boolean identifyLogin = false;

    /**
     * 省市区三级选择器数据，下标一一对应：省、省下的市、市下的区
     */
    public List<ProvinceBean> options1Items = new ArrayList<>();
    public List<List<String>> options2Items = new ArrayList<>();
    public List<List<List<String>>> options3Items = new ArrayList<>();

    public static MyApplication getInstances() {
        return instances;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other setup calls so that code they run can already reach getInstances().
        instances = this;
        WxtConfig.init(this);
        JMessageClient.init(this);
        initCityData();
    }

    private void initCityData() {
        List<ProvinceBean> provinces = JSON.parseArray(readAsset("province.json"), ProvinceBean.class);
        for (ProvinceBean province : provinces) {
            List<String> cities = new ArrayList<>();
            List<List<String>> areas = new ArrayList<>();
            for (ProvinceBean.CityBean city : province.city) {
                cities.add(city.name);
                // The area list is copied, so the picker lists do not share the parsed bean's
                // list.
                areas.add(new ArrayList<>(city.area));
            }
            options1Items.add(province);
            options2Items.add(cities);
            options3Items.add(areas);
        }
    }

    private String readAsset(String name) {
        try (InputStream in = getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The text is decoded only after the whole asset is buffered, so a multi-byte UTF-8
            // character split across two 4096-byte reads still decodes correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing or unreadable asset aborts onCreate() with this exception instead of
            // leaving the picker data empty.
            throw new IllegalStateException("读取 " + name + " 失败", e);
        }
    }
}
