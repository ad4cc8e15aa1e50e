package com.ixbevo.network.gateway.engine;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * Hostname check of the gateway's clients: the peer certificate must name the host asked for, as
 * OkHttp checks it by default.
 */
public final class GatewayHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return OkHostnameVerifier.INSTANCE.verify(hostname, session);
    }
}
