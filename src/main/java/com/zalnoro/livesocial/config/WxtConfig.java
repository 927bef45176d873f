/*
 * init(context) sets up AppConfig, the Retrofit service and storage, in that order;
 * OnHttpLoadListener is a one-method success callback.
 */
package com.zalnoro.livesocial.config;

import android.content.Context;

import com.zalnoro.livesocial.http.RetrofitService;
import com.pelvalia.android.wxtlib.config.AppConfig;
import com.pelvalia.android.wxtlib.storage.StorageUtil;

public class WxtConfig {

    public static void init(Context context) {

        AppConfig.init(context);
        RetrofitService.getInstance().init();
        StorageUtil.init(context);
    }



    public interface OnHttpLoadListener {

        void loadSuccess();
    }

}
