package com.dalveren.livechat.chatcore.network.executor;

/**
 * The chat server's reply envelope: code 0 with data on success, else an error code and message.
 */
public final class NetworkData<T> {
    public int code;
    public String msg;
    public T data;

    public NetworkData(T data, String msg) {
        this.data = data;
        this.msg = msg;
    }

    public NetworkData(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean hasError() {
        return code != 0;
    }
}
