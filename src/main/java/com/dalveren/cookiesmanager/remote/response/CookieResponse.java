/*
 * Models the cookie consent response. BaseResponse supplies the error fields, and the nested
 * "data" object holds the "need_consent" flag, a list of CookiePreference entries and the
 * "allowed_fe_set_cookies" string list.
 */
package com.dalveren.cookiesmanager.remote.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class CookieResponse extends BaseResponse {
    @SerializedName("data")
    private CookieData data;

    /**
     * Returns null when the JSON has no "data" key, so callers must check for null before reading
     * from it.
     */
    public final CookieData getData() {
        return this.data;
    }

    public static final class CookieData {
        @SerializedName("need_consent")
        private Boolean needConsent;
        @SerializedName("preferences")
        private List<CookiePreference> preferences;
        @SerializedName("allowed_fe_set_cookies")
        private List<String> allowedFeSetCookies;

        public final List<String> getAllowedFeSetCookies() {
            return this.allowedFeSetCookies;
        }

        /**
         * Boxed, so null means the key was absent rather than false.
         */
        public final Boolean getNeedConsent() {
            return this.needConsent;
        }

        public final List<CookiePreference> getPreferences() {
            return this.preferences;
        }
    }
}
