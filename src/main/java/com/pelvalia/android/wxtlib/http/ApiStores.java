/*
 * Retrofit service where each method takes its full target through @Url instead of a fixed path.
 * The uploads return Call objects for the caller to run, while getData and postData return RxJava
 * Observables; all parse into AppResultData.
 */
package com.pelvalia.android.wxtlib.http;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 接口服务
 */
public interface ApiStores {


    @Multipart
    @POST
    Call<AppResultData> uploadFile(@Url String url, @Part MultipartBody.Part file);

    @Multipart
    @POST
    Call<AppResultData> uploadFile(@Url String url, @Part List<MultipartBody.Part> file);

    @POST
    Call<AppResultData> uploadFile(@Url String url, @Body MultipartBody body);


    /**
     * get 系列请求（参数放在查询串里）
     */
    @GET
    Observable<AppResultData> getData(@Url String url, @QueryMap Map<String, Object> map);


    /**
     * post 系列请求
     */
    @FormUrlEncoded
    @POST
    Observable<AppResultData> postData(@Url String url, @FieldMap Map<String, Object> map);
}
