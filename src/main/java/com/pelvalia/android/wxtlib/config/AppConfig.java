/*
 * Static facade that forwards each call unchanged to AppConfigImpl, giving callers one entry point
 * for context, device addresses and the stored UUID.
 */
package com.pelvalia.android.wxtlib.config;

import android.content.Context;

public class AppConfig {

    public static void init(Context context) {
        AppConfigImpl.init(context);
    }

    public static Context getContext() {
        return AppConfigImpl.getContext();
    }

    public static String getMacAddress() {
        return AppConfigImpl.getMacAddress();
    }

    public static String getIpAddress() {
        return AppConfigImpl.getIpAddress();
    }

    public static String getUUID() {
        return AppConfigImpl.getUUID();
    }
}
