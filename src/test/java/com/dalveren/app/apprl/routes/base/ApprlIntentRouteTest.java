package com.dalveren.app.apprl.routes.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.apprl.helpers.AppRlHelper;
import com.dalveren.navigator.routing.Route;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ApprlIntentRouteTest {

    @Test
    public void pushStartsForResultTaggedWithUrl() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        new ApprlIntentRoute().handle(activity, new Route("/n/MAP?x=1"), false, new Intent("open.map"));
        ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1021, started.requestCode);
        assertEquals("/n/MAP?x=1", started.intent.getStringExtra(AppRlHelper.defaultTag));
    }

    @Test
    public void finishingForwardsResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        new ApprlIntentRoute().handle(activity, new Route("/n/CHAT"), true, new Intent("open.chat"));
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_FORWARD_RESULT, started.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        assertEquals("/n/CHAT", started.getStringExtra(AppRlHelper.defaultTag));
    }

    @Test
    public void nullIntentStartsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        new ApprlIntentRoute().handle(activity, new Route("/n/CHAT"), false, null);
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
