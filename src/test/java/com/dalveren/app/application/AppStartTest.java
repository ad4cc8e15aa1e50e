package com.dalveren.app.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.core.context.FreshProcess;
import com.renreren.login.splash.SplashActivity;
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

/** The start job: the app's own Application comes up and the launcher hands over to home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartTest {

    // Tests share one process; a real start has a fresh one, so the one-application flag is cleared.
    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void launcherStartsTheAppAndOpensHome() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ShopeeApplication_);
        assertNotNull(ShopeeApplication.getInstance().appComponent);

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isReady);
        assertTrue(splash.isFinishing());
        // What home does then (with no session: the log-in screen) is HomeActivityTest's.
    }

    @Test
    public void aRelaunchFromSafeModeHandsItsResultToHome() {
        Intent relaunch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("safe_mode_extra", "result_success");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, relaunch).setup().get();

        assertEquals("result_success", shadowOf(splash).getNextStartedActivity().getStringExtra("safe_mode_extra"));
    }
}
