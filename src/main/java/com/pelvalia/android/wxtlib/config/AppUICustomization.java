/*
 * Holds a loading dialog of a caller-chosen LoadingDialog subtype and shows or dismisses it for
 * subclasses.
 */
package com.pelvalia.android.wxtlib.config;

import android.content.Context;

import com.pelvalia.android.wxtlib.view.widget.LoadingDialog;

public class AppUICustomization<T extends LoadingDialog>{
    private T mLoadingDialog;

    protected void showLoading(Context context) {
        if (mLoadingDialog == null) {
            
        }

        mLoadingDialog.show();
    }

    /**
     * The null check lets hide run before any dialog exists.
     */
    protected void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

}
