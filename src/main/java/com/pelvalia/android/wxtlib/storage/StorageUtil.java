/*
 * Chooses one root folder for app files, creates it when missing, and keeps it in a static field
 * for later calls.
 */
package com.pelvalia.android.wxtlib.storage;

import android.content.Context;

import java.io.File;

/**
 * 存储目录
 */
public class StorageUtil {

    private static File sRootDir;

    /**
     * 初始化：优先用外部存储上的应用目录，不可用时用内部存储，并建好目录
     */
    public static void init(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // A folder that already exists is fine here; the mkdirs result is not checked.
        dir.mkdirs();
        sRootDir = dir;
    }

    /**
     * 应用的存储根目录，init 之前为 null
     */
    public static File getRootDir() {
        return sRootDir;
    }
}
