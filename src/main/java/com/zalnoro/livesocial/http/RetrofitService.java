/*
 * Holds the single ApiStores client for the app's backend. init() must run before any request: it
 * lets the base class set up its client, then reads the server address from the livesocial.server
 * system property and builds the store. getApiStore() and getCustomApiStore() both return that
 * store. uploadFile() runs a blocking multipart upload on the IO scheduler and delivers the parsed
 * body or the failure to the observer on the main thread.
 */
package com.zalnoro.livesocial.http;

import com.pelvalia.android.wxtlib.http.ApiStores;
import com.pelvalia.android.wxtlib.http.AppResultData;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;

import java.io.File;
import java.net.URLConnection;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 描述　: 应用的网络服务
 * 后台地址不写在代码里：取系统属性 livesocial.server，默认指向本机的后台（替身默认端口 8686）。
 */
public class RetrofitService extends RetrofitClient<ApiStores> {
    public static final String SERVER_PROPERTY = "livesocial.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8686/";

    private static final RetrofitService INSTANCE = new RetrofitService();

    /**
     * Null until init() runs, so getApiStore() returns null before then.
     */
    private ApiStores mApiStores;

    private RetrofitService() {
    }

    public static RetrofitService getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化：创建okhttpClient与apiStores（每次调用都按当前的后台地址重建apiStores）
     */
    @Override
    public void init() {
        super.init();
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        // Retrofit requires the base URL to end with a slash, so one is appended when the property
        // value lacks it.
        mApiStores = initApiStore(server.endsWith("/") ? server : server + "/", ApiStores.class);
    }

    @Override
    protected ApiStores getApiStore() {
        return mApiStores;
    }

    @Override
    protected ApiStores getCustomApiStore() {
        return mApiStores;
    }

    /**
     * 上传文件（表单字段 file），结果在主线程回调；成功时result为文件的地址
     */
    public void uploadFile(final String url, File file, BaseObserver observer) {
        // For example, "a.jpg" guesses image/jpeg; an unrecognised extension returns null and
        // falls back to application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody body = RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file);
        final MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        // execute() blocks, so the call is wrapped and subscribed on Schedulers.io(). A non-2xx
        // status or an empty body becomes an HttpException and reaches the observer's error path.
        Observable.fromCallable(() -> {
            Response<AppResultData> response = getApiStore().uploadFile(url, part).execute();
            if (!response.isSuccessful() || response.body() == null) {
                throw new HttpException(response);
            }
            return response.body();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
