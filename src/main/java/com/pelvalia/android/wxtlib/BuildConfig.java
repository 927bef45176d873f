package com.pelvalia.android.wxtlib;

/**
 * 库的构建配置（调试构建）
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
