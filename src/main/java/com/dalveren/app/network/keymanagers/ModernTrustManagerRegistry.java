package com.dalveren.app.network.keymanagers;

import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.X509TrustManager;

/**
 * Trust registry for API 24 and up: a concurrent map, read without locking.
 */
public final class ModernTrustManagerRegistry extends TrustManagerRegistry {
    private final ConcurrentHashMap<String, X509TrustManager> managers = new ConcurrentHashMap<>();

    @Override
    public void putTrustManager(String host, X509TrustManager trustManager) {
        managers.put(host, trustManager);
    }

    @Override
    public X509TrustManager getTrustManager(String host) {
        return host == null ? null : managers.get(host);
    }

    @Override
    public int size() {
        return managers.size();
    }
}
