package com.dalveren.app.react.modules.app.LRUCache;

import com.google.gson.annotations.SerializedName;

/** A write of value to the page's cache entry under key. */
public final class PutRequest {
    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    public String key() {
        return key;
    }

    public String value() {
        return value;
    }
}
