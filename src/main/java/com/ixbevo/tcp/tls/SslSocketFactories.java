/*
 * Chooses the SSL socket factory used for a gateway host according to the device's Android
 * version.
 */
package com.ixbevo.tcp.tls;

import android.net.SSLCertificateSocketFactory;
import android.os.Build;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public final class SslSocketFactories {

    public static SSLSocketFactory create(String host) throws Exception {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Below API 24, the platform factory gets a 60000 ms handshake timeout, and host is
            // unused on this path because TlsSocketFactory sets the protocol and the hostname
            // itself.
            return new TlsSocketFactory((SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(60000));
        } else {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Platform default trust managers validate the server certificate chain
            sslContext.init(null, null, new SecureRandom());
            // From API 24 on, a new TLS context's factory is passed with the host to
            // SniSocketFactory. Errors while setting up the context surface as the declared
            // Exception.
            return new SniSocketFactory(host, sslContext.getSocketFactory());
        }
    }
}
