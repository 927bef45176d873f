/*
 * Shows a short toast from any thread: showToast drops empty text, then either runs show directly
 * on the main thread or posts it there through sHandler, and show cancels the previous toast
 * before making the new one.
 */
package com.pelvalia.android.wxtlib.view.widget;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelvalia.android.wxtlib.config.AppConfig;

/**
 * 提示：可以在任何线程调用（切到主线程显示），新提示替换还在显示的旧提示，空文字不提示
 */
public class CustomToast {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * Only read and written inside show, which runs on the main thread in both paths of showToast,
     * so no locking is needed.
     */
    private static Toast sToast;

    public static void showToast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(msg);
        } else {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(msg);
                }
            });
        }
    }

    private static void show(String msg) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(AppConfig.getContext(), msg, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
