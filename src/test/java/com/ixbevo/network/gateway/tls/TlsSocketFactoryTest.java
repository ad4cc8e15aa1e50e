package com.ixbevo.network.gateway.tls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.junit.Test;

public class TlsSocketFactoryTest {

    @Test
    public void socketsLayeredOverAConnectionOfferOnlyTls12() throws Exception {
        SSLContext context = SSLContext.getInstance("TLS");
        TlsSocketFactory.initContext(context);
        TlsSocketFactory factory = new TlsSocketFactory(context.getSocketFactory());

        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket plain = new Socket(server.getInetAddress(), server.getLocalPort());
             Socket layered = factory.createSocket(plain, "gateway.test.example", server.getLocalPort(), true)) {
            assertTrue(layered instanceof SSLSocket);
            assertArrayEquals(new String[]{"TLSv1.2"}, ((SSLSocket) layered).getEnabledProtocols());
        }
    }

    @Test
    public void plainSocketsPassUntouched() throws Exception {
        TlsSocketFactory factory = new TlsSocketFactory(SSLContext.getDefault().getSocketFactory());
        Socket plain = new Socket();
        assertTrue(factory.enableProtocols(plain) == plain);
    }
}
