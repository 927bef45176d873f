// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal): a small stand-in, not the library.
package cn.finalteam.rxgalleryfinal.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * True when the permission is granted; otherwise asks for it with the request code (the answer
 * reaches the activity's onRequestPermissionsResult) and returns false.
 */
public class PermissionCheckUtils {

    public static boolean checkReadExternalPermission(Activity activity, String msg, int requestCode) {
        return check(activity, Manifest.permission.READ_EXTERNAL_STORAGE, msg, requestCode);
    }

    public static boolean checkCameraPermission(Activity activity, String msg, int requestCode) {
        return check(activity, Manifest.permission.CAMERA, msg, requestCode);
    }

    private static boolean check(Activity activity, String permission, String msg, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // msg explains the request, shown when the user has refused it before.
        if (!TextUtils.isEmpty(msg) && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
