/*
 * Downloads an APK through FileDM and reuses an earlier download when it can. download reads the
 * last download id from the default SharedPreferences. If that download succeeded and its file is
 * a newer build of this same package, it launches the installer; otherwise it starts a fresh
 * download, and start stores the new id under the same key. startInstall turns the path into a
 * FileProvider content URI on Android 7.0 and above, or a plainly parsed URI below that, and fires
 * an ACTION_VIEW install intent.
 */
package com.zalnoro.livesocial.http;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import java.io.File;

public class DownLoadApk {
    public static final String TAG = DownLoadApk.class.getSimpleName();

    public static void download(final Context context, String url, String title, String appName) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // -1 means no download id has been stored yet, so a new download is started.
        long id = sp.getLong("extra_download_id", -1L);
        if (id != -1) {
            FileDM fdm = FileDM.getInstance(context);
            int status = fdm.getDownloadStatus(id);
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                String filePath = fdm.getDownloadPath(id);
                if (filePath.startsWith("file://")) {
                    String extFilePath = filePath.replaceFirst("file://", "");
                    if (compare(getApkInfo(context, extFilePath), context)) {
                        // install
                        startInstall(context, filePath);
                        return;
                    }
                    // The finished file is not a newer build of this package, so the old download
                    // is removed before a new one starts.
                    fdm.getDownloadManager().remove(id);
                }
                start(context, url, title, appName);
            } else if (status == DownloadManager.STATUS_FAILED) {
                start(context, url, title, appName);
            } else {
                start(context, url, title, appName);
            }
        } else {
            start(context, url, title, appName);
        }
    }

    private static void start(Context context, String url, String title, String appName) {
        FileDM fdm = FileDM.getInstance(context);
        long id = fdm.startDownload(url, title, "下载中...", appName);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously, so the id is stored before this returns and the next call
        // to download finds it under the same key.
        sp.edit().putLong("extra_download_id", id).commit();
        Log.d(TAG, "apk start download " + id);
    }

    public static void startInstall(Context context, String downloadFileUrl) {
        if (downloadFileUrl != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri data;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android 7.0
                File file = new File(downloadFileUrl.startsWith("file://") ? downloadFileUrl.replaceFirst("file://", "") : downloadFileUrl);
                data = FileProvider.getUriForFile(context, "com.zalnoro.livesocial.fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//授予临时uri读取权限
            } else {
                data = Uri.parse(downloadFileUrl);
            }
            if (data != null) {
                intent.setDataAndType(data, "application/vnd.android.package-archive");
                // NEW_TASK is needed because the context passed in may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "安装失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            CustomToast.showToast("找不到安装包");
        }
    }

    /**
     * Reads package metadata from an APK file on disk; PackageManager returns null when the file
     * can't be parsed, which compare treats as not newer.
     */
    private static PackageInfo getApkInfo(Context context, String filePath) {
        PackageManager pm = context.getPackageManager();
        return pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
    }

    /**
     * True only when the archive has this app's package name and a strictly higher versionCode
     * than the installed copy; e.g. installed 12 and archive 13 gives true, while archive 12 gives
     * false.
     */
    private static boolean compare(PackageInfo apkInfo, Context context) {
        if (apkInfo == null)
            return false;

        String localPackage = context.getPackageName();
        if (apkInfo.packageName.equals(localPackage)) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(localPackage, 0);
                if (apkInfo.versionCode > packageInfo.versionCode)
                    return true;
            } catch (PackageManager.NameNotFoundException e) {
                // A failed lookup of the installed package falls through to false, which leads to
                // a new download.
                e.printStackTrace();
            }
        }
        return false;
    }
}
