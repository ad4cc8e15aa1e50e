package com.dalveren.app.data.store;

import com.google.gson.JsonObject;

/**
 * The auth settings of the login, kept for the app's lifetime: the features the login turns on by
 * name (the login request reads "ivs"). No feature is set until something sets one.
 */
public final class AuthConfigStore {

    public final AuthConfig authConfig = new AuthConfig();

    public static final class AuthConfig {
        private final JsonObject features = new JsonObject();

        public JsonObject getFeatures() {
            return features;
        }
    }
}
