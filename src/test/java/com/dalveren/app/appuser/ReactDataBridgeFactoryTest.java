package com.dalveren.app.appuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Build;

import com.dalveren.addon.databridge.DataBridge;
import com.dalveren.addon.databridge.proto.DataBridgeRequest;
import com.dalveren.addon.databridge.proto.DataBridgeResult;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.core.context.FreshProcess;
import com.google.gson.JsonParser;
import com.tencent.mmkv.ShadowMMKV;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The data bridge that the app's user component builds answers each key from its provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReactDataBridgeFactoryTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    private static String answer(boolean write, String key, String data) throws InterruptedException {
        DataBridge bridge = ShopeeApplication.getInstance().appComponent.dataBridge();
        BlockingQueue<DataBridgeResult> results = new ArrayBlockingQueue<>(1);
        if (write) {
            bridge.requestData(new DataBridgeRequest(key, data), results::add);
        } else {
            bridge.postData(new DataBridgeRequest(key, data), results::add);
        }
        DataBridgeResult result = results.poll(5, TimeUnit.SECONDS);
        return result instanceof DataBridgeResult.Success
                ? ((DataBridgeResult.Success) result).getData().toString()
                : ((DataBridgeResult.Failure) result).getErrorCode() + "";
    }

    @Test
    public void pagesReadAndWriteThroughTheRegisteredProviders() throws Exception {
        LaunchTasks.await();

        assertEquals(Build.MODEL, JsonParser.parseString(answer(false, "deviceInfo", "")).getAsJsonObject().get("model").getAsString());
        assertEquals("{\"no_such_toggle\":false}", answer(false, "featureToggle", "[\"no_such_toggle\"]"));
        assertEquals("{\"enabled\":false}", answer(true, "notificationSoundToggle", "false"));
        assertFalse(JsonParser.parseString(answer(false, "notificationSound", "")).getAsJsonObject().get("enabled").getAsBoolean());
        assertEquals("{\"ads\":false}", answer(true, "cookiePreferences", "{\"ads\":false}"));
        assertEquals("{\"ads\":false}", answer(false, "cookiePreferences", ""));
        // the phone has no Play services app
        assertEquals("{\"available\":false}", answer(false, "googleServiceAvailable", ""));
        assertEquals("404", answer(false, "noSuchKey", ""));
    }
}
