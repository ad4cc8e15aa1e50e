package com.dalveren.app.network.request.extended.clientstats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.protocol.action.ClientStatsRequest;
import com.squareup.wire.Wire;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClientStatsExtRequestTest {
    @Test
    public void theMessageCarriesRequestIdClientIdAndDeviceDetails() throws Exception {
        ClientStatsExtRequest request = new ClientStatsExtRequest("client-7",
                new ClientStats(ByteString.encodeUtf8("dev-1"), ByteString.EMPTY, "UA/1", true));

        byte[] bytes = request.buildMessage().toByteArray();
        ClientStatsRequest sent = new Wire().parseFrom(bytes, ClientStatsRequest.class);

        assertEquals(request.requestId.asString(), sent.requestid);
        assertEquals("client-7", sent.clientid);
        assertEquals("UA/1", sent.device_info.user_agent);
        assertEquals(ByteString.encodeUtf8("dev-1"), sent.device_info.deviceid);
        assertTrue(sent.device_info.is_rooted);
    }
}
