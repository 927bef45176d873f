/*
 * Keeps string and int settings in one private SharedPreferences file, opened afresh on every call
 * through the context AppConfig holds, so AppConfig must be set up first. Writes use apply, which
 * updates the in-memory copy at once and writes to disk in the background, so a read right after a
 * save already sees the new value.
 */
package com.pelvalia.android.wxtlib.config.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvalia.android.wxtlib.config.AppConfig;

/**
 * SharedPreferences 存取，用 AppConfig.init 时传入的 app context
 */
public class Preferences {

    private static final String PREFERENCE_FILE_NAME = "preference";

    protected static SharedPreferences getPreferences() {
        return AppConfig.getContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * value 为 null 时删除该项
     */
    public static void saveString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * 没有该项时返回 ""
     */
    public static String getString(String key) {
        return getPreferences().getString(key, "");
    }

    public static void saveInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    /**
     * 没有该项时返回 0
     */
    public static int getInt(String key) {
        return getPreferences().getInt(key, 0);
    }
}
