package com.ixbevo.network.gateway.certmanager;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.X509KeyManager;

/**
 * The gateway's shared client-certificate key manager. No client certificate ships with the app,
 * so it serves an empty key store and offers none.
 */
public final class KeyManagerProvider {
    private static volatile KeyManagerProvider instance;

    public final X509KeyManager keyManager;

    private KeyManagerProvider() {
        this.keyManager = keyManagerOf(null, null);
    }

    public static KeyManagerProvider getInstance() {
        if (instance == null) {
            synchronized (KeyManagerProvider.class) {
                if (instance == null) {
                    instance = new KeyManagerProvider();
                }
            }
        }
        return instance;
    }

    private static X509KeyManager keyManagerOf(KeyStore keyStore, char[] password) {
        try {
            KeyStore store = keyStore;
            if (store == null) {
                store = KeyStore.getInstance(KeyStore.getDefaultType());
                store.load(null, null);
            }
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(store, password == null ? new char[0] : password);
            for (KeyManager manager : factory.getKeyManagers()) {
                if (manager instanceof X509KeyManager) {
                    return (X509KeyManager) manager;
                }
            }
            throw new IllegalStateException("no X509KeyManager among the platform's key managers");
        } catch (GeneralSecurityException | java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
