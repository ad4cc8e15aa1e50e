package com.dalveren.addon.digitalsignature;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.dalveren.addon.digitalsignature.proto.PlantSeedRequest;
import com.dalveren.sdk.spspdt.SPSType;
import com.dalveren.web.sdk.bridge.internal.BridgeHandler;
import com.dalveren.web.sdk.bridge.internal.RecordingBridgeCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DigitalSignatureAddonTest {

    private static final class Sdk implements DigitalSignatureProvider {
        boolean ready = true;

        @Override public String getDeviceFingerprint(Context context) { return "fp"; }
        @Override public String getSoftToken2(String uid) { return "123456"; }
        @Override public String softTokenInit2(String sessionId) { return "s"; }
        @Override public List<SPSType> getRisk() { return Collections.singletonList(new SPSType(3, "rooted")); }
        @Override public boolean isInitialised(Context context) { return ready; }
        @Override public boolean plantSeed2(String uid, String sessionId, String seed) { return true; }
        @Override public String getChannelName(Context context) { return ""; }
    }

    @SuppressWarnings("rawtypes")
    private static Map<String, BridgeHandler> web(DigitalSignatureAddon addon, RecordingBridgeCallback page) {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, BridgeHandler> byName = new HashMap<>();
        for (BridgeHandler handler : addon.createBridge(context).getModules()) {
            handler.onAttachView(new WebView(context), page);
            byName.put(handler.getModuleName(), handler);
        }
        return byName;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void plantSeedChecksReadinessThenFields() throws Exception {
        Sdk sdk = new Sdk();
        RecordingBridgeCallback page = new RecordingBridgeCallback();
        BridgeHandler plant = web(new DigitalSignatureAddon(sdk), page).get("plantSeed");

        plant.onBridgeCalled("1", new PlantSeedRequest("u", null, "seed"));
        plant.onBridgeCalled("2", new PlantSeedRequest("u", "s", "seed"));
        sdk.ready = false;
        plant.onBridgeCalled("3", new PlantSeedRequest("u", "s", "seed"));

        assertTrue(page.awaitJson(1), page.awaitJson(1).contains("{\"error\":2,\"errorMessage\":\"\"}"));
        assertTrue(page.awaitJson(2), page.awaitJson(2).contains("{\"error\":0,\"data\":{\"success\":true}"));
        assertTrue(page.awaitJson(3), page.awaitJson(3).contains("\"error\":2,\"errorMessage\":\"Not initialised\""));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void riskIsAnsweredFromTheMainThread() throws Exception {
        RecordingBridgeCallback page = new RecordingBridgeCallback();
        BridgeHandler risk = web(new DigitalSignatureAddon(new Sdk()), page).get("getRisk");

        risk.onBridgeCalled("r1", null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.awaitJson(1), page.awaitJson(1).contains(
                "\"responseData\":{\"error\":0,\"data\":{\"risk\":[{\"type\":3,\"desc\":\"rooted\"}]}"));
    }
}
