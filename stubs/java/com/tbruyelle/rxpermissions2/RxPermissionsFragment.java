// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): a small stand-in, not the library.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import io.reactivex.subjects.AsyncSubject;

/**
 * Headless fragment that receives one permission answer, hands it on and removes itself.
 */
public class RxPermissionsFragment extends Fragment {
    static final int REQUEST_CODE = 42;
    AsyncSubject<Boolean> result;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // An empty answer means the request was cancelled.
        boolean granted = grantResults.length > 0;
        for (int grant : grantResults) {
            granted &= grant == PackageManager.PERMISSION_GRANTED;
        }
        if (result != null) {
            result.onNext(granted);
            result.onComplete();
        }
        // Removed after each answer; RxPermissions keeps one fragment for reuse.
        requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
