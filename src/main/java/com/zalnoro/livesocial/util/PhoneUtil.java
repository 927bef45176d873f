/*
 * Opens the dialer with the number filled in, without placing the call. It starts from the
 * application context, so FLAG_ACTIVITY_NEW_TASK is required.
 */
package com.zalnoro.livesocial.util;

import android.content.Intent;
import android.net.Uri;

import com.zalnoro.livesocial.base.MyApplication;

public class PhoneUtil {

    /**
     * 打开拨号界面并填入号码
     */
    public static void dial(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstances().startActivity(intent);
    }
}
