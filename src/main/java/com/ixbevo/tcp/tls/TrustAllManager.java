/*
 * Implements X509TrustManager with check methods that return without throwing for any certificate
 * array and auth type. getAcceptedIssuers reports an empty issuer array.
 */
package com.ixbevo.tcp.tls;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {

    @Override
    public final void checkClientTrusted(X509Certificate[] cert, String type) {
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] cert, String type) {
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
