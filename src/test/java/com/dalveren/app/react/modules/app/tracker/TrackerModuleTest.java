package com.dalveren.app.react.modules.app.tracker;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.tracking.EventTracker;
import com.dalveren.app.tracking.TrackerDispatcher;
import com.dalveren.core.context.FreshProcess;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tencent.mmkv.ShadowMMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

/** GATracker hands JS events on: JSON params as the event's properties, else the action under the event name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TrackerModuleTest {
    private final List<String> logged = new ArrayList<>();

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    private TrackerModule module() {
        // Made as the app's React package makes it: it asks the started app's component for its tracker.
        TrackerModule module = new TrackerModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        // The module sends to AppsFlyer only; a recording destination stands in its place.
        EventTracker recording = new EventTracker() {
            @Override public void logEvent(String name, Map<String, ?> params) { logged.add(name + " " + params); }
            @Override public Set<String> getExcludedEvents() { return Collections.emptySet(); }
        };
        ReflectionHelpers.setField(module, "mTracker", new TrackerDispatcher(Collections.singletonList(recording)));
        return module;
    }

    @Test
    public void paramsGoOutAsTheEventsProperties() {
        module().trackEvent("af_purchase", "ignored", "{\"af_revenue\":\"12\"}");

        assertEquals(List.of("af_purchase {af_revenue=12}"), logged);
    }

    @Test
    public void withoutParamsTheActionGoesOutUnderTheEventName() {
        TrackerModule module = module();
        module.trackEvent("af_login", "phone", null);
        module.trackEvent("af_nothing", "", "");

        assertEquals(List.of("af_login {af_login=phone}"), logged);
    }
}
