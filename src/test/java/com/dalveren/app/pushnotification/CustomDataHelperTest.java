package com.dalveren.app.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CustomDataHelperTest {

    @Test
    public void merchantPaymentPushGivesItsVoiceData() {
        PushPayloadProvider payload = CustomDataHelper.jsonParser.fromJson(
                "{\"type\":\"spp_merchant_payment_received\",\"data\":{\"err_code\":0,\"voice_toggle\":true,"
                        + "\"payment_received_voice_url\":\"u\",\"amount\":\"1250.50\"}}",
                PushPayloadProvider.class);

        assertTrue(payload instanceof VoiceResponse);
        VoiceNotificationData data = (VoiceNotificationData) payload.getPayload();
        assertEquals("1250.50", data.getAmount());
        assertTrue(data.getVoiceToggle());
    }

    @Test
    public void otherPushTypesGiveNoPayload() {
        assertNull(CustomDataHelper.jsonParser.fromJson(
                "{\"type\":\"order_update\",\"data\":{}}", PushPayloadProvider.class));
    }
}
