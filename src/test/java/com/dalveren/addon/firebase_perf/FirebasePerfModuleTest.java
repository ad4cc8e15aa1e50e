package com.dalveren.addon.firebase_perf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.WebView;

import com.dalveren.addon.firebase_perf.impl.FirebasePerfProviderImpl;
import com.dalveren.addon.firebase_perf.proto.PutFirebaseTraceMetricRequest;
import com.dalveren.addon.firebase_perf.proto.StartFirebaseTraceRequest;
import com.dalveren.addon.firebase_perf.proto.StopFirebaseTraceRequest;
import com.dalveren.web.sdk.bridge.internal.BridgeHandler;
import com.dalveren.web.sdk.bridge.internal.RecordingBridgeCallback;
import com.google.firebase.perf.metrics.Trace;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class FirebasePerfModuleTest {

    private final FirebasePerfProviderImpl provider = new FirebasePerfProviderImpl();
    private final RecordingBridgeCallback page = new RecordingBridgeCallback();

    private Map<String, BridgeHandler> web() {
        Context context = RuntimeEnvironment.getApplication();
        FirebasePerfModule addon = new FirebasePerfModule(ctx -> provider) { };
        Map<String, BridgeHandler> byName = new HashMap<>();
        for (BridgeHandler handler : addon.createBridge(context).getModules()) {
            handler.onAttachView(new WebView(context), page);
            byName.put(handler.getModuleName(), handler);
        }
        return byName;
    }

    private static String traceId(String json) {
        Matcher m = Pattern.compile("\"traceId\":\"([^\"]+)\"").matcher(json);
        assertTrue(json, m.find());
        return m.group(1);
    }

    @Test
    public void traceIsMeasuredAndStoppedOnceByItsId() throws Exception {
        Map<String, BridgeHandler> web = web();

        web.get("startFirebaseTrace").onBridgeCalled("1", new StartFirebaseTraceRequest("checkout", true));
        String id = traceId(page.awaitJson(1));
        Trace trace = provider.getTraces().get(id);
        web.get("putFirebaseTraceMetric").onBridgeCalled("2", new PutFirebaseTraceMetricRequest(id, "items", 3L));
        web.get("stopFirebaseTrace").onBridgeCalled("3", new StopFirebaseTraceRequest(id));
        web.get("stopFirebaseTrace").onBridgeCalled("4", new StopFirebaseTraceRequest(id));

        assertTrue(id.startsWith("checkout"));
        assertEquals(3L, trace.getLongMetric("items"));
        assertTrue(trace.isStopped());
        assertTrue(page.awaitJson(3).contains("\"responseData\":{\"error\":0"));
        assertTrue(page.awaitJson(4).contains("Trace ID not found."));
    }

    @Test
    public void closingThePageStopsEveryOpenTrace() throws Exception {
        Map<String, BridgeHandler> web = web();
        web.get("startFirebaseTrace").onBridgeCalled("1", new StartFirebaseTraceRequest("a", true));
        web.get("startFirebaseTrace").onBridgeCalled("2", new StartFirebaseTraceRequest("b", true));
        Trace first = provider.getTraces().get(traceId(page.awaitJson(1)));
        Trace second = provider.getTraces().get(traceId(page.awaitJson(2)));

        web.get("startFirebaseTrace").onDestroy();

        assertTrue(first.isStopped());
        assertTrue(second.isStopped());
    }
}
