/*
 * Wraps the system DownloadManager behind one process-wide instance. startDownload() queues a file
 * into the public Downloads folder and returns its id. The caller later passes that id to
 * getDownloadStatus() or getDownloadPath(), and each of these reads one column of the matching row
 * through query().
 */
package com.zalnoro.livesocial.http;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

/**
 * 系统 DownloadManager 封装：下载文件到公共下载目录，按下载 id 查询状态与文件路径
 */
public class FileDM {

    private static FileDM instance;
    private final DownloadManager mDownloadManager;

    /**
     * Uses the application context, so the cached instance keeps no Activity alive; the context
     * passed on later getInstance() calls is ignored.
     */
    private FileDM(Context context) {
        mDownloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static synchronized FileDM getInstance(Context context) {
        if (instance == null) {
            instance = new FileDM(context);
        }
        return instance;
    }

    public DownloadManager getDownloadManager() {
        return mDownloadManager;
    }

    /**
     * 开始下载，通知栏显示标题与描述，文件名为 appName，返回下载 id
     */
    public long startDownload(String url, String title, String desc, String appName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(desc);
        // The notification stays visible while the file downloads and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Sets the MIME type of an Android package (APK), whatever the URL's extension.
        request.setMimeType("application/vnd.android.package-archive");
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, appName);
        return mDownloadManager.enqueue(request);
    }

    /**
     * 下载状态（DownloadManager.STATUS_*），找不到该下载时返回 -1
     */
    public int getDownloadStatus(long downloadId) {
        String value = query(downloadId, DownloadManager.COLUMN_STATUS);
        // The status column is read as text and parsed back to an int.
        return value == null ? -1 : Integer.parseInt(value);
    }

    /**
     * 下载文件的本地地址（file:// 开头），找不到时返回 null
     */
    public String getDownloadPath(long downloadId) {
        return query(downloadId, DownloadManager.COLUMN_LOCAL_URI);
    }

    private String query(long downloadId, String column) {
        Cursor cursor = mDownloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read, and an unknown id gives an empty cursor and therefore
            // null; the finally block closes the cursor on every path.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(column)) : null;
        } finally {
            cursor.close();
        }
    }
}
