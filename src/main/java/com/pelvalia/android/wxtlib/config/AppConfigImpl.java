/*
 * Holds process-wide static state: the context given to init, an optional UI customization, and
 * MAC and IP address fields. init must run first, since getContext returns whatever was stored and
 * is null before then; init also registers a pretty-format log adapter. The address and UUID
 * getters return a stored value when it is non-empty and otherwise fall back to DeviceUtils,
 * NetworkUtils or a newly generated UUID.
 */
package com.pelvalia.android.wxtlib.config;

import android.content.Context;
import android.text.TextUtils;

import com.pelvalia.android.wxtlib.config.preferences.UserPreferences;
import com.pelvalia.android.wxtlib.utils.DeviceUtils;
import com.pelvalia.android.wxtlib.utils.NetworkUtils;
import com.pelvalia.android.wxtlib.utils.logger.AndroidLogAdapter;
import com.pelvalia.android.wxtlib.utils.logger.FormatStrategy;
import com.pelvalia.android.wxtlib.utils.logger.Logger;
import com.pelvalia.android.wxtlib.utils.logger.PrettyFormatStrategy;

public class AppConfigImpl {

    private static Context mContext;

    private static AppUICustomization appUICustomization;


    /**
     * 设备MAC地址
     */
    private static String macAddress;

    private static String ipAddress;

    /**
     * 初始化
     *
     * @param context
     */
    public static void init(Context context) {
        mContext = context;

        // Zero method lines with no thread info keep each entry to the message itself, and every
        // line carries the WXT_LOGGER tag.
        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // Whether to show thread info or not
                .methodCount(0)         // How many method line to show
                .methodOffset(7)        // Hides internal method calls up to offset
                .tag("WXT_LOGGER")   // Global tag for every log
                .build();

        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
    }

    /**
     * 获取app context
     */
    public static Context getContext() {
        return mContext;
    }

    public static AppUICustomization getAppUICustomization() {
        return appUICustomization;
    }

    public static void setAppUICustomization(AppUICustomization appUICustomization) {
        AppConfigImpl.appUICustomization = appUICustomization;
    }

    /**
     * 获取MAC地址
     */
    public static String getMacAddress() {
        // A null or empty field means no override, so the address is read from the device on each
        // call.
        return TextUtils.isEmpty(macAddress) ? DeviceUtils.getMacAddress() : macAddress;
    }

    /**
     * 获取ip地址
     */
    public static String getIpAddress() {
        return TextUtils.isEmpty(ipAddress) ? NetworkUtils.getIPAddress(true) : ipAddress;
    }

    /**
     * 获取UUID
     */
    public static String getUUID() {
        // Generates a UUID once: if none is stored, one is created and saved, so later calls
        // return that same value.
        String uuid =  UserPreferences.getUUID();
        if (TextUtils.isEmpty(uuid)) {
            uuid = DeviceUtils.getUUID();
            UserPreferences.saveUUID(uuid);
        }

        return uuid;
    }
}
