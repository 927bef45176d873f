/*
 * Returns the shared external storage root when it is mounted, and otherwise the app's internal
 * files directory, which requires MyApplication to be created.
 */
package com.zalnoro.livesocial.util;

import android.os.Environment;

import com.zalnoro.livesocial.base.MyApplication;

public class FileUtil {

    /**
     * SD 卡根目录；没有挂载 SD 卡时用应用私有目录
     */
    public static String getSDPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return MyApplication.getInstances().getFilesDir().getAbsolutePath();
    }
}
