package com.renvemex.network.app.support;

/**
 * An uploader init's settings for one kind of request (the picture upload's is 4); it leaves the
 * uploader its own client.
 */
public final class RequestConfig extends InitConfig {
    public final int kind;

    public RequestConfig(int kind) {
        this.kind = kind;
    }
}
