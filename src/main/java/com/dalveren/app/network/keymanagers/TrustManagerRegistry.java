package com.dalveren.app.network.keymanagers;

import javax.net.ssl.X509TrustManager;

/**
 * The trust managers of two-way auth, by the exact host whose server certificate they check.
 */
public abstract class TrustManagerRegistry extends ClientTrustManager {
    /** Replaces any trust manager stored for the host. */
    public abstract void putTrustManager(String host, X509TrustManager trustManager);

    @Override
    public abstract X509TrustManager getTrustManager(String host);

    public final boolean hasTrustManager(String host) {
        return getTrustManager(host) != null;
    }

    public abstract int size();
}
