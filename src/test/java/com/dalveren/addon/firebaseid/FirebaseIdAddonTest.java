package com.dalveren.addon.firebaseid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.WebView;

import com.dalveren.addon.common.BridgeResult2;
import com.dalveren.addon.firebaseid.proto.AppInstanceIdListener;
import com.dalveren.addon.firebaseid.proto.AppInstanceIdResponse;
import com.dalveren.addon.firebaseid.proto.InstanceIdListener;
import com.dalveren.addon.firebaseid.proto.InstanceIdResponse;
import com.dalveren.web.sdk.bridge.internal.BridgeHandler;
import com.dalveren.web.sdk.bridge.internal.RecordingBridgeCallback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseIdAddonTest {

    /** Answers the instance id at once and fails the app instance id. */
    private static final class FixedIds implements FirebaseIdProvider {
        @Override
        public void fetchInstanceId(InstanceIdListener listener) {
            listener.onResponse(BridgeResult2.success(new InstanceIdResponse("iid-7")));
        }

        @Override
        public void fetchAppInstanceId(Context context, AppInstanceIdListener listener) {
            listener.onResponse(BridgeResult2.error("analytics disabled"));
        }
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void webPageGetsBothIdsUnderTheirCallNames() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FirebaseIdAddon addon = new FirebaseIdAddon(new FixedIds()) { };
        RecordingBridgeCallback page = new RecordingBridgeCallback();
        List<String> names = new ArrayList<>();
        for (BridgeHandler handler : addon.createBridge(context).getModules()) {
            handler.onAttachView(new WebView(context), page);
            names.add(handler.getModuleName());
            handler.onBridgeCalled(handler.getModuleName(), null);
        }

        assertEquals("[getFirebaseInstanceID, getFirebaseAppInstanceID]", names.toString());
        assertTrue(page.awaitJson(1), page.awaitJson(1).contains(
                "\"responseId\":\"getFirebaseInstanceID\",\"responseData\":{\"error\":0,\"data\":{\"instanceID\":\"iid-7\"}"));
        assertTrue(page.awaitJson(2), page.awaitJson(2).contains(
                "\"responseData\":{\"error\":1,\"errorMessage\":\"analytics disabled\"}"));
    }

    @Test
    public void reactNativeModuleResolvesTheInstanceId() throws Exception {
        FirebaseIdAddon addon = new FirebaseIdAddon(new FixedIds()) { };
        List<NativeModule> modules = addon.createReactPackage().createNativeModules(
                new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        List<Object> resolved = new ArrayList<>();

        assertEquals("GAFirebaseInstanceID", modules.get(0).getName());
        ((com.dalveren.addon.firebaseid.bridge.react.RNFirebaseInstanceIdModule) modules.get(0))
                .getInstanceID("", new PromiseImpl(args -> resolved.add(args[0]), args -> resolved.add("rejected")));

        assertEquals("[{\"error\":0,\"data\":{\"instanceID\":\"iid-7\"},\"errorMessage\":\"\"}]", resolved.toString());
    }
}
