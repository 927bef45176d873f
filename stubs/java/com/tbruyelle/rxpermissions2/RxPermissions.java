// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): a small stand-in, not the library.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

/**
 * Asks for runtime permissions and answers with one Boolean: true when all are granted.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Emits true at once when every permission is already granted; otherwise asks the user
     * through a headless fragment and emits whether all were granted, then completes.
     */
    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return Observable.just(granted);
        }
        // This stub asks at once, when request is called; RxPermissions asks only once the
        // Observable is subscribed to.
        AsyncSubject<Boolean> result = AsyncSubject.create();
        RxPermissionsFragment fragment = new RxPermissionsFragment();
        fragment.result = result;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(permissions, RxPermissionsFragment.REQUEST_CODE);
        return result;
    }
}
