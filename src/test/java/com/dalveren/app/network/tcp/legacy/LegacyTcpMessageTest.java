package com.dalveren.app.network.tcp.legacy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.renvemex.network.tcp.TcpMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LegacyTcpMessageTest {

    @Test
    public void itSendsItsPacketFramedAndLogsTheCommandAndBody() {
        LegacyTcpMessage message = new LegacyTcpMessage("req-1", null,
                new TcpMessage(300, new byte[]{1, 2, 3}));

        // length 4 (command byte + 3 body bytes) little-endian, then the command's low byte
        assertArrayEquals(new byte[]{4, 0, 0, 0, 44, 1, 2, 3}, message.toByteArray());
        assertEquals("300, AQID\n", message.getLogString());
        assertEquals("req-1", message.getRequestId());
    }
}
