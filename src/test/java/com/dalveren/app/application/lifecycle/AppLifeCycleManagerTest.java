package com.dalveren.app.application.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.core.context.FreshProcess;
import com.ixbevo.merge_common.services.ActivityTracker;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

/** The app's foreground/background detection: a started screen brings the app to the foreground, its stop sends it back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppLifeCycleManagerTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void aStartedScreenBringsTheAppToTheForeground() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        AppLifeCycleManager manager = ShopeeApplication.getInstance().appComponent.appLifeCycleManager();

        assertEquals(1, manager.startedActivityCount);
        assertFalse(manager.background);
        assertSame(screen.get(), AppLifeCycleManager.foregroundActivity.get());

        screen.pause().stop();
        assertEquals(0, manager.startedActivityCount);
        assertTrue(manager.background);
    }

    /** A listener added while a dispatch runs (as launch tasks do) gets only the later events. */
    @Test
    public void aListenerAddedDuringADispatchGetsTheNextEvents() {
        RuntimeEnvironment.getApplication();
        AppLifeCycleManager manager = ShopeeApplication.getInstance().appComponent.appLifeCycleManager();
        List<String> events = new ArrayList<>();
        ActivityTracker.NoOpActivityLifecycleListener late = new ActivityTracker.NoOpActivityLifecycleListener() {
            @Override
            public void onActivityCreated(Activity activity) {
                events.add("created");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                events.add("started");
            }
        };
        manager.addListener(new ActivityTracker.NoOpActivityLifecycleListener() {
            @Override
            public void onActivityCreated(Activity activity) {
                manager.addListener(late);
            }
        });

        Robolectric.buildActivity(Activity.class).setup();

        assertEquals(List.of("started"), events);
    }
}
