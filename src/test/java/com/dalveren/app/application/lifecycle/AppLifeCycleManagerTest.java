package com.dalveren.app.application.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.core.context.FreshProcess;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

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
}
