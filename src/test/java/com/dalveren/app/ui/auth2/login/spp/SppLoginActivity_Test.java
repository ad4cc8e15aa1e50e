package com.dalveren.app.ui.auth2.login.spp;

import static org.junit.Assert.*;

import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.ui.auth2.LaunchTasks;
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


/** The landing log-in screen reads its source and shows the landing log-in view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SppLoginActivity_Test {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void showsTheLandingLoginView() {
        LaunchTasks.await();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SppLoginActivity_.class).putExtra("fromSource", "splash");
        SppLoginActivity_ activity = Robolectric.buildActivity(SppLoginActivity_.class, intent).setup().get();

        assertEquals("splash", activity.getFromSource());
        assertTrue(activity.getLoginView3() instanceof SppLoginView_);
        assertSame(activity.getLoginView3(), activity.getSignUpView());
        assertTrue(activity.getLoginView3().isAttachedToWindow());
    }
}
