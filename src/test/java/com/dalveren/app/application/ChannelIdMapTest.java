package com.dalveren.app.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Map;

import org.junit.Test;

public class ChannelIdMapTest {

    @Test
    public void aPreinstallChannelIsOneHundredAboveItsStoreChannel() {
        for (Map.Entry<String, Integer> entry : ChannelIdMap.channelIds.entrySet()) {
            String name = entry.getKey();
            if (name.endsWith("_preinstall")) {
                Integer base = ChannelIdMap.channelIds.get(name.substring(0, name.length() - "_preinstall".length()));
                assertNotNull(name, base);
                assertEquals(name, 100 + base, (int) entry.getValue());
            }
        }
        assertEquals(0, (int) ChannelIdMap.channelIds.get(""));
    }
}
