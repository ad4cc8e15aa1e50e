package com.dalveren.app.network.keymanagers;

import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.X509KeyManager;

/**
 * The client key managers of two-way auth, by the exact host they present a certificate to.
 */
public final class KeyManagerRegistry extends ClientKeyManager {
    public final ConcurrentHashMap<String, X509KeyManager> managers = new ConcurrentHashMap<>();

    @Override
    protected X509KeyManager forHost(String host) {
        return host == null ? null : managers.get(host);
    }

    @Override
    protected Iterable<X509KeyManager> all() {
        return managers.values();
    }
}
