package com.dalveren.app.react.modules.app.LRUCache;

import com.google.gson.annotations.SerializedName;

/** A read (or removal) of the page's cache entry under key. */
public final class GetRequest {
    @SerializedName("key")
    private String key;

    public String key() {
        return key;
    }
}
