/*
 * Base for request bodies that carry a "version" number, which is 1 until setVersion changes it.
 */
package com.dalveren.cookiesmanager.remote.request;

import com.google.gson.annotations.SerializedName;

public class VersionedRequest {
    @SerializedName("version")
    private int version = 1;

    public final void setVersion(int v) {
        this.version = v;
    }
}
