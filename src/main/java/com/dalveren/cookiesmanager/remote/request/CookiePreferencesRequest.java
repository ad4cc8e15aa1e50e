/*
 * Builds the JSON body that sends cookie category choices: Gson writes each PreferenceRequestItem
 * under "preferences", next to the "version" field inherited from VersionedRequest.
 */
package com.dalveren.cookiesmanager.remote.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class CookiePreferencesRequest extends VersionedRequest {
    @SerializedName("preferences")
    private List<CookiePreferencesRequest.PreferenceRequestItem> preferences;

    /**
     * Stores the given list reference as is, so later changes to that list show up when the
     * request is serialized.
     */
    public final void setPreferences(List<PreferenceRequestItem> preferences) {
        this.preferences = preferences;
    }

    public static final class PreferenceRequestItem {
        @SerializedName("category")
        private final Integer category;
        @SerializedName("status")
        private final Integer status;

        public PreferenceRequestItem() {
            // Passes null for both fields, so the item carries neither a category nor a status.
            this((Integer) null, (Integer) null);
        }

        public PreferenceRequestItem(Integer category, Integer status) {
            this.category = category;
            this.status = status;
        }
    }
}
