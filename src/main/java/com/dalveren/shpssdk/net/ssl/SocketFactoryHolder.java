package com.dalveren.shpssdk.net.ssl;

import com.dalveren.shpssdk.core.net.ssl.SslConfig;

import javax.net.ssl.SSLSocketFactory;

/** The socket factory that HTTPS fetchers use: the SDK's default TLS one. */
public class SocketFactoryHolder {

    private static final SslConfig CONFIG = new SslConfig();

    public static SSLSocketFactory getSocketFactory() {
        return CONFIG.getSocketFactory();
    }
}
