/*
 * Gives short access to resources and layout inflation through the application context held by
 * AppConfig. These helpers work without an activity but need AppConfig set up first; only
 * getScreenWidth reads the context passed in.
 */
package com.pelvalia.android.wxtlib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;

import com.pelvalia.android.wxtlib.config.AppConfig;

/**
 * UI 工具，资源都从 app context 取
 */
public class UIUtils {

    public static Context getContext() {
        return AppConfig.getContext();
    }

    /**
     * dp 转 px
     */
    public static int dip2px(float dpValue) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 1 dp at density 2.75 is 2.75,
        // plus 0.5 is 3.25, which casts to 3.
        return (int) (dpValue * density + 0.5f);
    }

    public static int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    public static String getString(@StringRes int resId) {
        return getContext().getString(resId);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 用 app context 加载布局，不挂到父布局上
     */
    public static View inflate(@LayoutRes int layoutId) {
        // With a null parent, the layout's root layout_ attributes are not applied; the caller
        // sets params when adding the view.
        return LayoutInflater.from(getContext()).inflate(layoutId, null);
    }
}
