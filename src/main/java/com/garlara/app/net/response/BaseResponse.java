/*
 * Generic Gson envelope: each subclass fixes T, so data parses into that reply's own shape, while
 * status is read the same way for every reply.
 */
package com.garlara.app.net.response;

import com.google.gson.annotations.SerializedName;

import app.model.ApiResponse;

/** The envelope of every backend reply: the status, and the reply's data. */
public class BaseResponse<T> {

    @SerializedName("status")
    private ApiResponse status;

    @SerializedName("data")
    private T data;

    public ApiResponse getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
