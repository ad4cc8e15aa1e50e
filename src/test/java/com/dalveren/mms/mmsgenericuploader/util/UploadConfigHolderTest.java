package com.dalveren.mms.mmsgenericuploader.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UploadConfigHolderTest {

    @Test
    public void mapsNetworkFailuresToSdkCodesInOrder() {
        assertEquals(91001, UploadConfigHolder.toErrorCode("java.net.UnknownHostException: Unable to resolve host x: timeout"));
        assertEquals(91002, UploadConfigHolder.toErrorCode("SocketTimeoutException: TIMEOUT"));
        assertEquals(91003, UploadConfigHolder.toErrorCode("Failed to connect to /127.0.0.1:1"));
        assertEquals(99999, UploadConfigHolder.toErrorCode("closed"));
    }
}
