/*
 * Lets Retrofit use fastjson for three jobs: parsing each response body into the declared return
 * type, writing each request body as UTF-8 JSON, and turning parameter values into text. Retrofit
 * asks this factory for a converter per type, and each method here answers with a small anonymous
 * converter.
 */
package com.pelvalia.android.wxtlib.http.converter;

import com.alibaba.fastjson.JSON;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 描述　: fastjson 转化器，响应按所需类型解析，请求体写成 JSON，表单里的非简单值也写成 JSON 文本
 */
public class FastJsonConverterFactory extends Converter.Factory {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws java.io.IOException {
                // The whole body is read into one string before parsing. It is closed in finally,
                // so the connection is freed even if parsing throws.
                try {
                    return JSON.parseObject(value.string(), type);
                } finally {
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // toJSONBytes produces UTF-8, which matches the charset named in MEDIA_TYPE.
                return RequestBody.create(MEDIA_TYPE, JSON.toJSONBytes(value));
            }
        };
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit fall through to its built-in handling, which passes strings
        // through unchanged.
        if (type == String.class) {
            return null;
        }
        return new Converter<Object, String>() {
            @Override
            public String convert(Object value) {
                // Simple values keep their plain text, so 42 becomes 42 and true becomes true.
                // Anything else, such as a map {a=1}, becomes the JSON text {"a":1}.
                if (value instanceof CharSequence || value instanceof Number
                        || value instanceof Boolean || value instanceof Character) {
                    return String.valueOf(value);
                }
                return JSON.toJSONString(value);
            }
        };
    }
}
