package com.dalveren.addon.statusbar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.dalveren.addon.statusbar.proto.StatusBarStyleRequest;
import com.dalveren.web.sdk.bridge.internal.BridgeHandler;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class StatusBarAddonTest {

    private final List<Integer> styles = new ArrayList<>();

    private BridgeHandler bridgeFor(Context context) {
        StatusBarAddon addon = new StatusBarAddon((activity, request) -> styles.add(request.getStyle())) { };
        return addon.createBridge(context).getModules().get(0);
    }

    @Test
    public void styleIsAppliedOnlyForAnActivityPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StatusBarStyleRequest dark = new Gson().fromJson("{\"style\":1}", StatusBarStyleRequest.class);

        BridgeHandler onActivity = bridgeFor(activity);
        onActivity.onBridgeCalled("1", dark);
        bridgeFor(RuntimeEnvironment.getApplication()).onBridgeCalled("2", dark);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("configureStatusBarStyle", onActivity.getModuleName());
        assertEquals("[1]", styles.toString());
    }
}
