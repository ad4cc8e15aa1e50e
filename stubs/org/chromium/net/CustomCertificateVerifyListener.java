package org.chromium.net;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * Stands in for the server-certificate hook of the app's own Cronet build (nested in its
 * X509Util there), which the served Cronet lacks: the app checks each server chain for a host and
 * throws to refuse it.
 */
public interface CustomCertificateVerifyListener {
    void checkServerTrusted(X509Certificate[] chain, String authType, String host)
            throws CertificateException;
}
