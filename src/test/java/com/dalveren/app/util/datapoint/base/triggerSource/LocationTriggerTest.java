package com.dalveren.app.util.datapoint.base.triggerSource;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.util.datapoint.base.common.SyncType;
import com.dalveren.app.util.datapoint.module.DataPointModule;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationTriggerTest {

    @Test
    public void aTrackedLocationIsReportedAsTheLocationSyncWithTheModulesPayload() {
        List<String> reported = new ArrayList<>();
        DataPointModule module = new DataPointModule(
                (type, info) -> reported.add(type.getValue() + ":" + info), "{\"lat\":1}");

        new LocationTrigger(module).onTrigger(1700000000);

        assertEquals(1, reported.size());
        assertEquals(SyncType.LOCATION.getValue() + ":{\"lat\":1}", reported.get(0));
    }
}
