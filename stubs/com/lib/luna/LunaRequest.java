// Stands in for com.lib.luna.LunaRequest (the Luna SDK's request, not served): the template and
// data versions, the region/flag pair, the cookie and the JSON parameters of one request.
package com.lib.luna;

import com.google.gson.JsonObject;

public final class LunaRequest {
    public final int templateVersion;
    public final int dataVersion;
    public final String region;
    public final int flag;
    public final String cookie;
    public final JsonObject params;

    public LunaRequest(int templateVersion, int dataVersion, String region, int flag, String cookie,
            JsonObject params) {
        this.templateVersion = templateVersion;
        this.dataVersion = dataVersion;
        this.region = region;
        this.flag = flag;
        this.cookie = cookie;
        this.params = params;
    }
}
