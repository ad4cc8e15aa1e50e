/*
 * Wraps another SSLSocketFactory and passes every socket it creates through enableTls, which may
 * narrow the socket's enabled protocols to the TLS_PROTOCOLS list. Cipher suite queries go
 * straight to the delegate, and each createSocket overload forwards its arguments unchanged before
 * the adjustment and returns the same socket object it received.
 */
package com.dalveren.shpssdk.net.ssl;

import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.device.DeviceInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsEnablingSocketFactory extends SSLSocketFactory {
    /**
     * Supplies all sockets and cipher suite lists; final, so it is fixed at construction.
     */
    public final SSLSocketFactory delegate;
    /**
     * Protocol name searched for in the enabled and supported lists; both constants are decoded
     * once when the class loads.
     */
    private static final String TLS_PROTOCOL = StringCodec.decryptHex("21392601445944", "uuuwuwvvu");
    private static final String[] TLS_PROTOCOLS = {
        StringCodec.decryptHex("233B2401475B45", "wwwwvuwvw"),
    };

    public TlsEnablingSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    // Switches the socket to TLS_PROTOCOLS when it supports TLS_PROTOCOL but does not have it enabled yet.
    private Socket enableTls(Socket socket) {
        // Sockets that are not SSLSocket instances come back untouched.
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            String[] enabledProtocols = sslSocket.getEnabledProtocols();
            // A null or empty enabled list counts as lacking TLS_PROTOCOL, so the socket still
            // goes on to the supported-protocol check.
            boolean skip = enabledProtocols != null
                    && enabledProtocols.length > 0
                    && DeviceInfo.toList(enabledProtocols).contains(TLS_PROTOCOL);
            if (!skip) {
                String[] supportedProtocols = sslSocket.getSupportedProtocols();
                if (supportedProtocols != null
                        && supportedProtocols.length > 0
                        && DeviceInfo.toList(supportedProtocols).contains(TLS_PROTOCOL)) {
                    // setEnabledProtocols replaces the whole list, so a socket with enabled {A, B}
                    // whose supported list holds TLS_PROTOCOL ends with only the single entry of
                    // TLS_PROTOCOLS, and A and B are turned off.
                    sslSocket.setEnabledProtocols(TLS_PROTOCOLS);
                }
            }
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers over the existing socket s; autoClose decides whether closing the new socket also
        // closes s.
        final Socket socket = delegate.createSocket(s, host, port, autoClose);
        return enableTls(socket);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        final Socket socket = delegate.createSocket(host, port);
        return enableTls(socket);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost,
                               int localPort) throws IOException {
        final Socket socket = delegate.createSocket(host, port, localHost, localPort);
        return enableTls(socket);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        final Socket socket = delegate.createSocket(host, port);
        return enableTls(socket);
    }

    @Override
    public Socket createSocket(InetAddress address, int port,
                               InetAddress localAddress, int localPort) throws IOException {
        final Socket socket = delegate.createSocket(address, port, localAddress, localPort);
        return enableTls(socket);
    }
}
