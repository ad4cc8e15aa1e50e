// Stands in for com.lib.luna.LunaClient (the Luna SDK's client, not served): this build carries
// no Luna engine, so every request gets an empty answer, the same as a request that failed.
package com.lib.luna;

import android.content.Context;

public final class LunaClient {
    private static LunaClient instance;

    private LunaClient() {
    }

    public static synchronized LunaClient getInstance(Context context) {
        if (instance == null) {
            instance = new LunaClient();
        }
        return instance;
    }

    /** The engine's JSON answer; empty, as there is no engine to ask. */
    public String request(LunaRequest request) {
        return "";
    }
}
