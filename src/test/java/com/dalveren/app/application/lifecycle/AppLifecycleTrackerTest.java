package com.dalveren.app.application.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.app.util.ConfigManager;
import com.dalveren.core.context.FreshProcess;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** Going to the background refreshes the remote config (CCMS) at most once an interval (30 minutes by default). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppLifecycleTrackerTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
        ConfigManager.lastCcmsRefreshTime = 0;
    }

    @Test
    public void theBackgroundRefreshWaitsItsInterval() throws Exception {
        RuntimeEnvironment.getApplication();
        LaunchTasks.await();
        long before = System.currentTimeMillis();

        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        long refreshed = ConfigManager.lastCcmsRefreshTime;
        Robolectric.buildActivity(Activity.class).setup().pause().stop();

        assertTrue(refreshed >= before);
        assertEquals(refreshed, ConfigManager.lastCcmsRefreshTime);
    }
}
