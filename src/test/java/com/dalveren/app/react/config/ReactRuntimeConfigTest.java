package com.dalveren.app.react.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReactRuntimeConfigTest {

    @Test
    public void onlyTheFirstInitializeSetsTheFlags() {
        ReactRuntimeConfig config = new ReactRuntimeConfig();
        config.initialize(true, false);
        config.initialize(false, true);
        assertTrue(config.initialized);
        assertTrue(config.platformSet);
        assertTrue(config.updateInNewProcess);
        assertFalse(config.resumeDownload);
    }
}
