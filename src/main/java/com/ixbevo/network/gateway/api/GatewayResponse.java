/*
 * Result of a gateway call, with defaults of HTTP status 200, code 0 and empty message and error
 * data. isSuccess looks only at code, so a default-constructed response counts as success whatever
 * httpStatus holds. toString leaves out httpStatus and the header map.
 */
package com.ixbevo.network.gateway.api;

import android.util.ArrayMap;

/**
 * 请求响应体
 */
public final class GatewayResponse<T> {
    public int httpStatus = 200;
    public int code = 0;
    public String message = "";
    public String errorData = "";
    public T data;
    public long serverTimestamp;
    public final ArrayMap headerMap = new ArrayMap<>();

    @Override
    public final String toString() {
        return "Response{" + "code=" + this.code + ", msg='" + this.message + '\'' + ", errorData='" + this.errorData + '\'' + ", data=" + this.data + ", serverTimestamp=" + this.serverTimestamp + '}';
    }

    public final boolean isSuccess() {
        return this.code == 0;
    }

    public GatewayResponse() {
    }

    public GatewayResponse(int code, String msg, String errorData, T data, long serverTimestamp) {
        this.code = code;
        this.message = msg;
        this.errorData = errorData;
        this.data = data;
        this.serverTimestamp = serverTimestamp;
    }
}
