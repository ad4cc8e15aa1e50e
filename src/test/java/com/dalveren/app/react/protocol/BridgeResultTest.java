package com.dalveren.app.react.protocol;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BridgeResultTest {

    @Test
    public void resultsReachJsInTheBridgeJsonShape() {
        assertEquals("{\"error\":0,\"data\":\"v\"}", BridgeResult.Companion.success("v").toString());
        assertEquals("{\"error\":-1,\"data\":\"Unknown Error\"}", BridgeResult.Companion.fail().toString());
        assertEquals("{\"error\":2,\"data\":\"\",\"errorMessage\":\"disk\"}",
                BridgeResult.Companion.fail(2, "disk").toString());
        assertEquals(0, BridgeResult.Companion.success().toJson().get("error").getAsInt());
    }
}
