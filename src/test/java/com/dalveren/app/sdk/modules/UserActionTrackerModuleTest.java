package com.dalveren.app.sdk.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.sdk.modules.app.tracker.TrackingEvent;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserActionTrackerModuleTest {
    private final List<Object> logged = new ArrayList<>();
    private final Function1<Object, Unit> sink = event -> {
        logged.add(event);
        return Unit.INSTANCE;
    };

    @After
    public void removeSink() {
        UserActionV3.sinks.remove(sink);
    }

    @Test
    public void bothEntryPointsLogEachEventOnce() {
        UserActionV3.sinks.add(sink);
        UserActionTrackerModule module = new UserActionTrackerModule();
        Object plain = "click";
        TrackingEvent event = new TrackingEvent();
        module.logEvent(plain);
        module.logTrackingEvent(event);
        assertEquals(2, logged.size());
        assertSame(plain, logged.get(0));
        assertSame(event, logged.get(1));
    }
}
