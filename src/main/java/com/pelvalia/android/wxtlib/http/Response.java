/*
 * Exposes error code, message and a result of caller-inferred type.
 */
package com.pelvalia.android.wxtlib.http;

public interface Response {

    public String getErrorCode();

    public String getErrorMessage();

    public <T> T getResult();

}
