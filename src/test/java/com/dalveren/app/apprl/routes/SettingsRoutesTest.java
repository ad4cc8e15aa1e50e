package com.dalveren.app.apprl.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.dalveren.app.pluginbridge.BaseRouteFactory;
import com.dalveren.commonbase.apprl.routes.base.RouteHook;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.navigator.routing.Route;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsRoutesTest {

    @After
    public void tearDown() {
        ServiceRouter.clear();
    }

    @Test
    public void permissionSettingsRouteOpensAppDetailsThroughTheRouteHook() {
        // As the app registers it at start.
        ServiceRouter.register(RouteHook.class, BaseRouteFactory.INSTANCE);
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        PermissionSettingsRoute route = new PermissionSettingsRoute();
        Route from = new Route("SYSTEM_PERMISSION_SETTINGS");
        assertEquals(true, route.getPath().matches(from));

        route.navigate(activity, from, new JsonObject(), false, false);

        ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started.intent.getAction());
        assertEquals("package:com.beeasy.renreren", started.intent.getDataString());
    }

    @Test
    public void androidSettingsRoutePicksTheScreenByType() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        AndroidSettingsRoute route = new AndroidSettingsRoute();
        JsonObject security = new JsonObject();
        security.addProperty("type", "security");

        Intent intent = route.createIntent(activity, null, security, false);
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, intent.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals(Settings.ACTION_SETTINGS, route.createIntent(activity, null, new JsonObject(), false).getAction());
    }
}
