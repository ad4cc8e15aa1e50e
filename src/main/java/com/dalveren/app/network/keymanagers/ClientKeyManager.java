package com.dalveren.app.network.keymanagers;

import java.net.Socket;
import java.security.Principal;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509ExtendedKeyManager;

/**
 * Client key manager of two-way auth: presents a client certificate only to the hosts that have
 * a key manager of their own ({@link #forHost}); other hosts get none.
 */
public abstract class ClientKeyManager extends X509ExtendedKeyManager {

    /** The key manager registered for the host, or null. */
    protected abstract javax.net.ssl.X509KeyManager forHost(String host);

    /** Every registered key manager, for the alias lookups that carry no host. */
    protected abstract Iterable<javax.net.ssl.X509KeyManager> all();

    static String hostOf(Socket socket) {
        if (socket instanceof SSLSocket && ((SSLSocket) socket).getHandshakeSession() != null) {
            return ((SSLSocket) socket).getHandshakeSession().getPeerHost();
        }
        return socket != null && socket.getInetAddress() != null ? socket.getInetAddress().getHostName() : null;
    }

    @Override
    public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
        javax.net.ssl.X509KeyManager manager = forHost(hostOf(socket));
        return manager == null ? null : manager.chooseClientAlias(keyType, issuers, socket);
    }

    @Override
    public String chooseEngineClientAlias(String[] keyType, Principal[] issuers, SSLEngine engine) {
        javax.net.ssl.X509KeyManager manager = forHost(engine == null ? null : engine.getPeerHost());
        if (manager instanceof X509ExtendedKeyManager) {
            return ((X509ExtendedKeyManager) manager).chooseEngineClientAlias(keyType, issuers, engine);
        }
        return manager == null ? null : manager.chooseClientAlias(keyType, issuers, null);
    }

    @Override
    public String[] getClientAliases(String keyType, Principal[] issuers) {
        for (javax.net.ssl.X509KeyManager manager : all()) {
            String[] aliases = manager.getClientAliases(keyType, issuers);
            if (aliases != null && aliases.length > 0) {
                return aliases;
            }
        }
        return null;
    }

    @Override
    public java.security.cert.X509Certificate[] getCertificateChain(String alias) {
        for (javax.net.ssl.X509KeyManager manager : all()) {
            java.security.cert.X509Certificate[] chain = manager.getCertificateChain(alias);
            if (chain != null) {
                return chain;
            }
        }
        return null;
    }

    @Override
    public java.security.PrivateKey getPrivateKey(String alias) {
        for (javax.net.ssl.X509KeyManager manager : all()) {
            java.security.PrivateKey key = manager.getPrivateKey(alias);
            if (key != null) {
                return key;
            }
        }
        return null;
    }

    /** The app is never a TLS server. */
    @Override
    public String[] getServerAliases(String keyType, Principal[] issuers) {
        return null;
    }

    @Override
    public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
        return null;
    }
}
