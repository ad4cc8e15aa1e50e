/*
 * Holds one cookie category entry read from a response, with its category, status and
 * "update_time" values. Each field is boxed, so a missing key stays null instead of becoming zero.
 */
package com.dalveren.cookiesmanager.remote.response;

import com.google.gson.annotations.SerializedName;

public final class CookiePreference {
    @SerializedName("category")
    private Integer category;
    @SerializedName("status")
    private Integer status;
    @SerializedName("update_time")
    private Long updateTime;

    public final Integer getCategory() {
        return this.category;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final Long getUpdateTime() {
        return this.updateTime;
    }
}
