package com.dalveren.app.network.http.data;

import com.google.gson.annotations.SerializedName;

/** The v4 API's answer: an error code (0 is success), its message and the data. */
public class BaseResponseV4<T> {
    @SerializedName("error")
    private int errorCode;
    @SerializedName("error_msg")
    private String errorMsg;
    @SerializedName("data")
    private T data;

    public BaseResponseV4(T data) {
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public T getData() {
        return data;
    }
}
