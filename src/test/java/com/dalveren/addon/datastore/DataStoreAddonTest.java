package com.dalveren.addon.datastore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.WebView;

import com.dalveren.addon.datastore.impl.DiskDataStore;
import com.dalveren.addon.datastore.proto.DataStoreRequest;
import com.dalveren.web.sdk.bridge.internal.BridgeHandler;
import com.dalveren.web.sdk.bridge.internal.RecordingBridgeCallback;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataStoreAddonTest {

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Map<String, BridgeHandler> handlers(DataStoreAddon addon, Context context, RecordingBridgeCallback page) {
        Map<String, BridgeHandler> byName = new HashMap<>();
        for (BridgeHandler handler : addon.createBridge(context).getModules()) {
            handler.onAttachView(new WebView(context), page);
            byName.put(handler.getModuleName(), handler);
        }
        return byName;
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void webPageSavesLoadsAndClearsAValue() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DataStoreAddon addon = new DataStoreAddon(new DiskDataStore(null)) { };
        RecordingBridgeCallback page = new RecordingBridgeCallback();
        Map<String, BridgeHandler> web = handlers(addon, context, page);

        web.get("save").onBridgeCalled("1", new DataStoreRequest("token", "abc", false));
        assertTrue(page.awaitJson(1).contains("\"responseData\":{\"status\":1}"));
        web.get("load").onBridgeCalled("2", new DataStoreRequest("token", null, null));
        assertTrue(page.awaitJson(2), page.awaitJson(2).contains("\"status\":1,\"value\":\"abc\""));
        web.get("clear").onBridgeCalled("3", new DataStoreRequest("token", null, null));
        page.awaitJson(3);
        assertEquals(null, addon.provider.get("token"));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void saveWithBlankKeyIsRefusedAndStoresNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DataStoreAddon addon = new DataStoreAddon(new DiskDataStore(null)) { };
        RecordingBridgeCallback page = new RecordingBridgeCallback();

        handlers(addon, context, page).get("save").onBridgeCalled("1", new DataStoreRequest(" ", "v", true));

        assertTrue(page.awaitJson(1).contains("\"responseData\":{\"status\":0}"));
        assertEquals(null, addon.provider.get(" "));
    }
}
