// Stand-in for a JMessage SDK internal: the SDK's logger.
package cn.jpush.im.android.e;

import android.util.Log;

public class j {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void h(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void c(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void f(String tag, String msg) {
        Log.v(tag, msg);
    }
}
