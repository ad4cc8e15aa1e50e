package com.dalveren.app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.data.store.SettingConfigStore;

import org.junit.After;
import org.junit.Test;

public class LocationDialogThrottleTest {

    @After
    public void resetConfig() {
        SettingConfigStore.getInstance().saveConfig(null);
    }

    @Test
    public void dialogWaitsForTheConfiguredIntervalAfterADismiss() {
        SettingConfigStore.getInstance().saveConfig("{\"location_dialog_dismiss_interval\": 60000}");
        LocationDialogThrottle throttle = new LocationDialogThrottle(SettingConfigStore.getInstance());

        throttle.lastDismissTime = System.currentTimeMillis() - 1000;
        assertFalse(throttle.shouldShow(false));
        assertTrue(throttle.shouldShow(true));

        throttle.lastDismissTime = System.currentTimeMillis() - 120000;
        assertTrue(throttle.shouldShow(false));
    }

    @Test
    public void aMalformedIntervalFallsBackToOneDay() {
        SettingConfigStore.getInstance().saveConfig("{\"location_dialog_dismiss_interval\": \"soon\"}");
        LocationDialogThrottle throttle = new LocationDialogThrottle(SettingConfigStore.getInstance());

        throttle.lastDismissTime = System.currentTimeMillis() - 2L * 60 * 60 * 1000;
        assertFalse(throttle.shouldShow(false));
    }
}
