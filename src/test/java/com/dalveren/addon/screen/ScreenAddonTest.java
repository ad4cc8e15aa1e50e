package com.dalveren.addon.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.dalveren.addon.screen.proto.AutoLockRequest;
import com.dalveren.addon.screen.proto.BrightnessRequest;
import com.dalveren.addon.screen.proto.SetSecureFlagRequest;
import com.dalveren.web.sdk.bridge.internal.BridgeCallback;
import com.dalveren.web.sdk.bridge.internal.BridgeHandler;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class ScreenAddonTest {

    private final List<String> calls = new ArrayList<>();

    private final ScreenController screen = new ScreenController() {
        @Override public void setBrightness(Activity activity, BrightnessRequest params) { calls.add("brightness " + params.getBrightness()); }
        @Override public void resetScreen(Activity activity) { calls.add("reset"); }
        @Override public void setSecureFlag(Activity activity, SetSecureFlagRequest params) { calls.add("secure"); }
        @Override public void setAutoLock(Context context, AutoLockRequest params) { calls.add("autoLock " + params.isEnabled()); }
    };

    @Test
    public void pageCallsReachTheScreenOnTheMainThread() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenAddon addon = new ScreenAddon(screen) { };
        Map<String, BridgeHandler> web = new HashMap<>();
        for (BridgeHandler handler : addon.createBridge(activity).getModules()) {
            handler.onAttachView(new WebView(activity), new BridgeCallback());
            web.put(handler.getModuleName(), handler);
        }

        web.get("setBrightness").onBridgeCalled("1", new Gson().fromJson("{\"brightness\":0.5}", BrightnessRequest.class));
        web.get("deviceScreenAutoLock").onBridgeCalled("2", new Gson().fromJson("{\"isEnabled\":true}", AutoLockRequest.class));
        web.get("resetBrightness").onBridgeCalled("3", null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[brightness 0.5, autoLock true, reset]", calls.toString());
    }
}
