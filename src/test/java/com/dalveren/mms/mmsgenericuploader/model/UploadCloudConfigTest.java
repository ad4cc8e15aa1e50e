package com.dalveren.mms.mmsgenericuploader.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class UploadCloudConfigTest {

    @Test
    public void readsTheRemoteConfigUnderItsJsonNames() {
        String json = "{\"status\":1,\"ab_test\":\"b\",\"data\":{\"api_domain\":{\"single_retry_cnt\":3,"
                + "\"list\":[{\"domain\":\"http://127.0.0.1:8080\",\"header_host\":\"up.local\"}]}}}";

        UploadCloudConfig config = new Gson().fromJson(json, UploadCloudConfig.class);

        assertEquals("b", config.abTest);
        assertTrue(config.hasAPIDomain());
        assertEquals(3, config.data.apiDomain.singleRetryCnt);
        assertEquals("up.local", config.data.apiDomain.getDomain(0).headerHost);
        assertNull(config.data.apiDomain.getDomain(1));
    }

    @Test
    public void anEmptyDomainListIsNoApiDomain() {
        UploadCloudConfig config = new Gson().fromJson("{\"data\":{\"api_domain\":{\"list\":[]}}}", UploadCloudConfig.class);

        assertFalse(config.hasAPIDomain());
    }
}
