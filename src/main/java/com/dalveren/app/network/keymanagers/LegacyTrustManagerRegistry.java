package com.dalveren.app.network.keymanagers;

import java.util.HashMap;

import javax.net.ssl.X509TrustManager;

/**
 * Trust registry below API 24: a plain map guarded by the registry's lock.
 */
public final class LegacyTrustManagerRegistry extends TrustManagerRegistry {
    private final HashMap<String, X509TrustManager> managers = new HashMap<>();

    @Override
    public synchronized void putTrustManager(String host, X509TrustManager trustManager) {
        managers.put(host, trustManager);
    }

    @Override
    public synchronized X509TrustManager getTrustManager(String host) {
        return managers.get(host);
    }

    @Override
    public synchronized int size() {
        return managers.size();
    }
}
