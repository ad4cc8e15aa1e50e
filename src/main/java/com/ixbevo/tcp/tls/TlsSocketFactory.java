/*
 * Wraps an SSLCertificateSocketFactory as an SSLSocketFactory. Cipher-suite queries go straight to
 * the delegate. Each createSocket overload gets its socket from the delegate and then runs
 * applyTlsSettings on it before returning it. Because this one step is shared, all six creation
 * paths end up with the same protocol list and the same server name.
 */
package com.ixbevo.tcp.tls;

import android.net.SSLCertificateSocketFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory {

    /**
     * Only TLSv1.2 is enabled, so adding a version here widens every socket this factory makes.
     */
    public static final String[] PROTOCOLS = {"TLSv1.2"};
    public final SSLCertificateSocketFactory delegate;

    public TlsSocketFactory(SSLCertificateSocketFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    @Override
    public final Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        Socket socket = this.delegate.createSocket(s, host, port, autoClose);
        applyTlsSettings(socket);
        return socket;

    }

    @Override
    public final Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        Socket socket = this.delegate.createSocket(host, port);
        applyTlsSettings(socket);
        return socket;
    }

    @Override
    public final Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException, UnknownHostException {
        Socket socket = this.delegate.createSocket(host, port, localHost, localPort);
        applyTlsSettings(socket);
        return socket;

    }

    @Override
    public final Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = this.delegate.createSocket(host, port);
        applyTlsSettings(socket);
        return socket;
    }

    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        Socket socket = this.delegate.createSocket(address, port, localAddress, localPort);
        applyTlsSettings(socket);
        return socket;
    }


    public final Socket applyTlsSettings(final Socket socket) {
        // A socket that is not an SSLSocket is returned unchanged, with no protocol or hostname
        // set.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(PROTOCOLS);
            // The hostname comes from this fixed string, not from the host passed to createSocket,
            // so every SSL socket is given the same name whatever address it reaches.
            this.delegate.setHostname(socket, "message-api.market-two.example");
        }
        return socket;
    }

    @Override
    public final Socket createSocket() throws IOException {
        // If the delegate returns an SSLSocket here, it is set up before any connect, so the later
        // handshake already uses these settings.
        Socket socket = this.delegate.createSocket();
        applyTlsSettings(socket);
        return socket;
    }
}
