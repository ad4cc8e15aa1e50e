package com.dalveren.app.data.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class SettingConfigStoreTest {

    @After
    public void resetConfig() {
        SettingConfigStore.getInstance().saveConfig(null);
    }

    @Test
    public void dataPointsFollowTheRolloutPercentageOfTheUserId() {
        SettingConfigStore store = SettingConfigStore.getInstance();
        store.saveConfig("{\"data_point_percentage\": 30}");

        assertTrue(store.isDataPointOn(129));
        assertFalse(store.isDataPointOn(130));
    }

    @Test
    public void dataPointsStayOffWhenSwitchedOff() {
        SettingConfigStore store = SettingConfigStore.getInstance();
        store.saveConfig("{\"data_point_enabled\": false}");

        assertFalse(store.isDataPointOn(1));
    }

    @Test
    public void aConfigThatIsNotJsonReadsAsDefaults() {
        SettingConfigStore store = SettingConfigStore.getInstance();
        store.saveConfig("not json");

        assertTrue(store.biEnabled());
        assertTrue(store.isDataPointOn(99));
    }

    @Test
    public void theAptLogConfigKeepsDefaultsForWhatItLeavesOut() {
        SettingConfigStore store = SettingConfigStore.getInstance();
        store.saveConfig("{\"apt_log_config\": {\"enabled\": true, \"file_split_size_threshold\": 256}}");

        assertTrue(store.getAptLogConfig().isEnabled());
        assertEquals(256L, store.getAptLogConfig().getFileSplitSizeThreshold());
        assertEquals(30L, store.getAptLogConfig().getFileUploadCoolDownTime());

        store.saveConfig("{\"apt_log_config\": \"on\"}");
        assertFalse(store.getAptLogConfig().isEnabled());
    }
}
