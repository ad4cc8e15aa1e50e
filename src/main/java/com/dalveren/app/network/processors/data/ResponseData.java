package com.dalveren.app.network.processors.data;

/** A keyed payload posted on the network bus: a code, the key it is for and its data. */
public final class ResponseData<T> {
    public final int code;
    public final String key;
    public final T data;

    public ResponseData(int code, String key, T data) {
        this.code = code;
        this.key = key;
        this.data = data;
    }
}
