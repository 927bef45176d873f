/*
 * Holds one decoded API response: success and error codes with their messages, plus a result of
 * any shape. getResult hands that result back as text, and callers parse it into whatever type
 * they expect.
 */
package com.pelvalia.android.wxtlib.http;

import com.alibaba.fastjson.JSON;

/**
 * 接口返回的数据：成功码/成功信息、错误码/错误信息和结果（result 以 JSON 文本交给调用方）
 */
public class AppResultData implements Response {

    private String successCode;

    private String successMessage;

    private String errorCode;

    private String errorMessage;

    /**
     * Kept as Object so any JSON value the response carries can be stored; callers only ever see
     * it as text.
     */
    private Object result;

    public String getSuccessCode() {
        return successCode;
    }

    public void setSuccessCode(String successCode) {
        this.successCode = successCode;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }

    @Override
    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * 结果的 JSON 文本；结果本身是字符串时（如文件地址）直接返回该字符串，没有结果时为 null
     */
    @Override
    public String getResult() {
        // A String is returned as is because serializing it would wrap it in quotes. A path abc
        // stays abc, while a map {id=1} becomes {"id":1}.
        if (result == null || result instanceof String) {
            return (String) result;
        }
        return JSON.toJSONString(result);
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
