package com.dalveren.addon.location.bridge.react;

import static com.dalveren.react.sdk.bridge.modules.base.RecordingPromise.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.react.sdk.activity.ReactActivity2;
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tencent.mmkv.ShadowMMKV;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RNLocationModuleTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void javaScriptGetsTheDevicesFixThroughItsReactPage() throws Exception {
        RuntimeEnvironment.getApplication();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager device = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-6.2);
        fix.setLongitude(106.8);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(device).setLocationEnabled(true);
        Shadows.shadowOf(device).simulateLocation(fix);
        ActivityController<ReactActivity2> screen = Robolectric.buildActivity(ReactActivity2.class);
        screen.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        ReactActivity2 page = screen.create().start().get();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(page);
        // The location add-on of the app component, whose React package ReactInstanceManagerFactory registers.
        RNLocationModule module = (RNLocationModule) ShopeeApplication.getInstance().appComponent.locationService()
                .createReactPackage().createNativeModules(context).get(0);
        BlockingQueue<String> js = RecordingPromise.queue();

        module.getLocation(page.getReactTag() + 1, "{\"autoPrompt\":false}", new RecordingPromise(js));
        module.getLocation(page.getReactTag(), "{\"autoPrompt\":false}", new RecordingPromise(js));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("resolve:{\"status\":1,\"latitude\":-6.2,\"longitude\":106.8,\"error\":0}", next(js));
        assertNull(next(js));
    }
}
