package com.dalveren.mms.mmsgenericuploader.okhttp;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Hands out the OkHttpClient of a biz. GenericUploaderImpl2.init stores the app's client under its
 * biz in clients; a biz without one shares a default client.
 */
public final class OkHttpCreator {
    private static final OkHttpCreator INSTANCE = new OkHttpCreator();

    public final Map<String, OkHttpClient> clients = new HashMap<>();
    private OkHttpClient defaultClient;

    public static OkHttpCreator getInstance() {
        return INSTANCE;
    }

    public static OkHttpCreator create() {
        return INSTANCE;
    }

    public OkHttpClient getClient(Object biz) {
        synchronized (clients) {
            OkHttpClient client = clients.get(String.valueOf(biz));
            if (client != null) {
                return client;
            }
            if (defaultClient == null) {
                defaultClient = new OkHttpClient();
            }
            return defaultClient;
        }
    }

    public OkHttpClient getOkHttpClient(Object biz) {
        return getClient(biz);
    }

    public OkHttpClient withBiz(Object biz) {
        return getClient(biz);
    }
}
