// Stand-in for Huawei HMS maps' MapClientIdentify (not served). No code of this build sets a key
// on it, so callers fall back to the AGConnect config's client/api_key.
package com.huawei.hms.maps;

public final class MapClientIdentify {
    private MapClientIdentify() {
    }

    public static String getApiKey() {
        return null;
    }
}
