package com.dalveren.app.network;

import com.google.gson.Gson;

/** The network layer's shared Gson (it knows the Wire message adapters), for Java callers. */
public final class GsonProvider {
    public static final Gson gson = NetworkInterceptorSetup.getGson();

    private GsonProvider() {
    }
}
