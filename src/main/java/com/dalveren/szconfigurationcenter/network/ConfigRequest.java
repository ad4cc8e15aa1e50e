package com.dalveren.szconfigurationcenter.network;

import com.dalveren.sz.mmsendpointcommon.env.Env;
import com.dalveren.sz.mmsendpointcommon.env.util.EnvUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The configuration centre's fetch: the config of the app's environment and country, from the
 * env's "sszcdn" host (the setting "mms.url.sszcdn" names another server), on the env's client.
 */
public final class ConfigRequest {
    private ConfigRequest() {
    }

    public static String url() {
        return EnvUtils.buildUrl("sszcdn") + "sszsdkconfig/" + CommonUtilsApi.getConfigDirName();
    }

    /** Runs on the calling thread; a failed fetch hands the callback no content. */
    public static void fetch(CommonNetworkCallback callback) {
        String content = null;
        try (Response response = Env.client.httpClient.newCall(new Request.Builder().url(url()).build()).execute()) {
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                content = body.string();
            }
        } catch (Exception e) {
            // no content: the callback falls back to the cached file
        }
        callback.onConfigLoaded(content, false);
    }
}
