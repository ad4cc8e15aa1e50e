package com.dalveren.video.feedvideolibrary.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.airbnb.lottie.value.UploadReportFields;

import java.io.IOException;
import java.net.UnknownHostException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadNetworkUtilsTest {

    @Test
    public void errorMsgOfUnresolvedHostCarriesBodyCodeAndRetries() throws Exception {
        JSONObject body = new JSONObject().put("code", 7).put("msg", "bad");
        IOException failure = new IOException("send", new UnknownHostException("api.example"));
        JSONObject msg = new JSONObject(UploadNetworkUtils.buildErrorMsg(502, body, failure, 2));
        assertEquals(502, msg.getInt("responseCode"));
        assertEquals(7, msg.getInt("responseBodyCode"));
        assertEquals("bad", msg.getString("responseBodyMsg"));
        assertTrue(msg.getBoolean("isDnsUnresolved"));
        assertEquals(2, msg.getInt("retryCount"));
    }

    @Test
    public void errorMsgWithoutBodyOrThrowable() throws Exception {
        JSONObject msg = new JSONObject(UploadNetworkUtils.buildErrorMsg(0, null, null, 0));
        assertEquals(-1, msg.getInt("responseBodyCode"));
        assertFalse(msg.has("responseBodyMsg"));
        assertFalse(msg.getBoolean("isDnsUnresolved"));
        assertEquals("", msg.getString("trace"));
    }

    @Test
    public void reportErrorFillsCodeAndMessageFields() {
        UploadReportFields tracker = new UploadReportFields();
        UploadNetworkUtils.reportError(tracker, 2001, null);
        assertEquals(2001, tracker.intValues.get(9).intValue());
        assertEquals("", tracker.stringValues.get(11));
        UploadNetworkUtils.reportError(null, 2002, "x");
        assertNull(tracker.intValues.get(10));
    }
}
