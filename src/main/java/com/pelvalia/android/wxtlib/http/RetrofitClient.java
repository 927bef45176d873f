/*
 * Base for API clients: subclasses call init to build a single OkHttpClient, then initApiStore to
 * turn a base URL and service interface into a Retrofit proxy with FastJson and RxJava 2 adapters.
 * getZRSJData sends form posts through the subclass's getApiStore and returns an Observable that
 * runs on the IO scheduler and delivers on the Android main thread. PAGE_SIZE sets page length.
 */
package com.pelvalia.android.wxtlib.http;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.pelvalia.android.wxtlib.BuildConfig;
import com.pelvalia.android.wxtlib.http.converter.FastJsonConverterFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 描述　: 封装retrofit
 */

public abstract class RetrofitClient<T extends ApiStores> {
    /**
     * Codes are Strings, matching the code strings BaseObserver hands to loadSuccess.
     */
    public static final String CODE_OK = "0"; //请求成功
    public static final String CODE_ERROR = "100042";
    public static final String CODE_ERROR_PWD = "100026"; //原密码有误
    public static final String CODE_LOGIN_ERROR_PWD = "100020";
    public static final String NO_DATA = "99999"; //没有更多数据
    public static final String SERVER_ERROR = "100001"; //服务器错误
    public static final String USER_NOT_ACTIVE = "100008"; //该用户非正常账号
    public static final String USER_NO_EXIST = "100013"; //该用户不存在
    public static final String CODE_EXPIRED = "310001"; //会话过期
    public static final String CODE_REGET = "100043"; //User非法/User为空,再尝试取一次
    public static final String CODE_OUT_OF_DATA = "100044"; //超出时间范围


    public static final int PAGE_SIZE = 20; //分页显示的条数

    protected OkHttpClient mOkHttpClient;
    private static final int DEFAULT_TIMEOUT = 60; //超时时长


    /**
     * 初始化retrofit
     */
    protected void init() {
        initOkHttpClient();
    }


    /**
     * 创建okhttpClient
     */
    protected void initOkHttpClient() {
        // Built only once; repeat init calls keep the existing client and its interceptors.
        if (mOkHttpClient == null) {
            //log信息拦截器
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // Full request and response bodies are logged only in debug builds; release builds log
            // nothing.
            loggingInterceptor.setLevel(BuildConfig.DEBUG
                    ? HttpLoggingInterceptor.Level.BODY
                    : HttpLoggingInterceptor.Level.NONE);
            // Retries on connection failure with a 60-second connect timeout; Stetho sits as a
            // network interceptor, seeing requests as sent on the wire.
            mOkHttpClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .addInterceptor(loggingInterceptor)
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .addNetworkInterceptor(new StethoInterceptor())
                    .build();
        }

    }


    /**
     * 初始化apiStores
     * @param baseUrl baseUrl
     * @param clazz apiStoreClass
     * @return apiStore
     */
    protected T initApiStore(String baseUrl, Class<T> clazz) {
        //创建retrofit
        Retrofit.Builder builder = new Retrofit.Builder()
                .client(mOkHttpClient)
                //fastjson转化器
                .addConverterFactory(FastJsonConverterFactory.create())
                //rxjava
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl);

        // Needs init first so mOkHttpClient is set; relative @Url paths resolve against baseUrl.
        return builder.build().create(clazz);
    }

    protected abstract ApiStores getApiStore();

    protected abstract T getCustomApiStore();

    /**
     * 用于获取结果类型为AppResultData类型的数据
     */
    public Observable<AppResultData> getZRSJData(String url, Map<String, Object> paramsMap) {

        // Subscribes and disposes on the IO scheduler to keep the network call off the main
        // thread, then switches to it for results.
        return getApiStore().postData(url, paramsMap)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    private static RequestBody toRequstBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
