/*
 * Wraps another SSLSocketFactory so every socket it creates is limited to TLSv1.2, while the
 * cipher suite lists come straight from the wrapped factory. Each of the five createSocket
 * overloads lets the delegate build the socket, then passes it through enableProtocols before
 * returning it. initContext separately initializes an SSLContext with the key and trust managers
 * held by the certificate manager providers.
 */
package com.ixbevo.network.gateway.tls;

import com.ixbevo.network.gateway.certmanager.KeyManagerProvider;
import com.ixbevo.network.gateway.certmanager.TrustManagerProvider;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509KeyManager;
import javax.net.ssl.X509TrustManager;

public final class TlsSocketFactory extends SSLSocketFactory {
    /**
     * setEnabledProtocols replaces the whole enabled list, so a protocol version can be negotiated
     * only if it appears in this array.
     */
    public static final String[] TLS_PROTOCOLS = {"TLSv1.2"};

    public final SSLSocketFactory delegate;

    public TlsSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    // Restricts SSL sockets to the protocols in TLS_PROTOCOLS.
    public final Socket enableProtocols(Socket socket) {
        // Plain sockets from the delegate come back untouched; only SSLSocket instances get their
        // protocol list set.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(TLS_PROTOCOLS);
        }
        return socket;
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
        // This overload layers TLS over the existing socket s, and autoClose decides whether
        // closing the returned socket also closes s.
        Socket socket = this.delegate.createSocket(s, host, port, autoClose);
        enableProtocols(socket);
        return socket;
    }

    @Override
    public final Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        Socket socket = this.delegate.createSocket(host, port);
        enableProtocols(socket);
        return socket;
    }

    @Override
    public final Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException,
            UnknownHostException {
        Socket socket = this.delegate.createSocket(host, port, localHost, localPort);
        enableProtocols(socket);
        return socket;
    }

    @Override
    public final Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = this.delegate.createSocket(host, port);
        enableProtocols(socket);
        return socket;
    }

    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        Socket socket = this.delegate.createSocket(address, port, localAddress, localPort);
        enableProtocols(socket);
        return socket;
    }

    /**
     * Must run before the context hands out any socket factory, since SSLContext throws
     * IllegalStateException when used uninitialized; each call passes one key manager, one trust
     * manager and a new SecureRandom.
     */
    public static void initContext(SSLContext sslContext) throws KeyManagementException {
        sslContext.init(new X509KeyManager[]{KeyManagerProvider.getInstance().keyManager},
                new X509TrustManager[]{TrustManagerProvider.Holder.INSTANCE.trustManager}, new SecureRandom());
    }
}
