package com.ixbevo.network.gateway.certmanager;

import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.KeyStoreException;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The gateway's shared trust manager: the platform's default X.509 trust manager (system CAs).
 */
public final class TrustManagerProvider {
    public final X509TrustManager trustManager;

    private TrustManagerProvider() {
        this.trustManager = defaultTrustManager();
    }

    public static final class Holder {
        public static final TrustManagerProvider INSTANCE = new TrustManagerProvider();

        private Holder() {
        }
    }

    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
            throw new IllegalStateException("no X509TrustManager among the platform's trust managers");
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }
}
