package com.renvemex.network.tcp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TcpTaskRunnableTest {

    @Test
    public void receiveLoopHandsOnEachPacketThenReportsCloseAtEndOfStream() {
        byte[] packet = new TcpMessage(7, new byte[] {1, 2, 3}).serialize();
        List<Object> events = new ArrayList<>();
        TcpListener listener = new TcpListener() {
            public void onStart(int error) {}
            public void onMessage(TcpMessage message) {}
            public void onSend(TcpMessage sent) { events.add(sent); }
            public void onClose(int error) { events.add("close " + error); }
            public void onProgress(int written, int progress) {}
        };

        new TcpTaskRunnable(new TcpConnection("localhost", 1),
                new TcpReader(new ByteArrayInputStream(packet)), listener).run();

        assertEquals(2, events.size());
        TcpMessage received = (TcpMessage) events.get(0);
        assertEquals(7, received.command);
        assertArrayEquals(new byte[] {1, 2, 3}, received.data);
        assertEquals("close 0", events.get(1));
    }

    @Test
    public void aListenerFailureClosesTheConnectionAndReportsCloseOnce() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            TcpConnection connection = new TcpConnection("localhost", server.getLocalPort());
            connection.connect();
            List<Object> events = new ArrayList<>();
            TcpListener listener = new TcpListener() {
                public void onStart(int error) {}
                public void onMessage(TcpMessage message) {}
                public void onSend(TcpMessage sent) { throw new IllegalStateException("bad packet"); }
                public void onClose(int error) { events.add("close " + error); }
                public void onProgress(int written, int progress) {}
            };

            new TcpTaskRunnable(connection, new TcpReader(new ByteArrayInputStream(
                    new TcpMessage(7, new byte[] {1}).serialize())), listener).run();

            assertEquals(List.of("close 0"), events);
            assertFalse(connection.isConnected());
        }
    }
}
