package com.dalveren.app.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.tracking.trackingv3.PageTracker;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.navigator.NavigationUtils;
import com.google.firebase.crashlytics.internal.send.a_2;
import com.google.gson.JsonObject;
import com.tencent.mmkv.ShadowMMKV;

import fr.greweb.reactnativeviewshot.RNViewShotModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * A React page the app's navigator opens reports its page id to the page tracker as it is created, and
 * its React host's build hands the view-shot module the app's file path hook.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReactActivity2Test {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
        RNViewShotModule.customFilePathFunc = null;
    }

    @Test
    public void anOpenReactPageReportsItsPageId() {
        Activity source = Robolectric.buildActivity(Activity.class).setup().get();
        JsonObject data = new JsonObject();
        data.addProperty("q", "shoes");
        ShopeeApplication.getInstance().appComponent.navigator().navigate(source, NavigationUtils.fromUrl("rn/SEARCH_PAGE"), data);
        Intent intent = shadowOf(source).getNextStartedActivity();

        ActivityController<ReactActivity2> screen = Robolectric.buildActivity(ReactActivity2.class, intent);
        try {
            screen.create();
        } catch (RuntimeException reactHostNeedsItsJniLibraries) {
            // The screen stops at its React host: React's instance loads native libraries (SoLoader),
            // which a JVM has not; the page tracker has recorded the page by then.
        }

        // The page jump the tracker logs as the screen is created names the React page.
        assertEquals("ReactActivity|shopee/SEARCH_PAGE", PageTracker.currentPage);
        assertSame(a_2.d, RNViewShotModule.customFilePathFunc);
    }
}
