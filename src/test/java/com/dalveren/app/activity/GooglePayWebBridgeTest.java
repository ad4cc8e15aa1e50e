package com.dalveren.app.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.bridge.BridgeManager;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.web.sdk.bridge.internal.BridgeMessage;
import com.dalveren.web.sdk.bridge.internal.RecordingBridgeCallback;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

/** A web page's Google Pay calls reach the page's bridge: the wallet stand-in is never ready. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GooglePayWebBridgeTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void aPagesAvailabilityCallAnswersNotReady() throws Exception {
        RuntimeEnvironment.getApplication();
        Activity page = Robolectric.buildActivity(Activity.class).create().get();
        BridgeManager bridge = BridgeManagerFactory.create(new ActivityModule(page, null)).get();
        RecordingBridgeCallback js = new RecordingBridgeCallback();
        bridge.modules.get("googlePayAvailability").onAttachView(new WebView(page), js);
        assertTrue(bridge.modules.containsKey("googlePayRequestPayment"));

        // as the page's JavaScript interface hands a call on (BridgeManager.listen)
        BridgeMessage call = WebRegister.WebRegistry.fromJson("{\"handlerName\":\"googlePayAvailability\",\"callbackId\":\"cb_1\","
                + "\"data\":{\"requestJson\":{\"apiVersion\":2,\"apiVersionMinor\":0}}}", BridgeMessage.class);
        call.setData(WebRegister.WebRegistry.toJsonTree(call.getData()));
        bridge.handleMessage(call);
        ShadowLooper.idleMainLooper();

        String answer = js.awaitJson(1);
        assertTrue(answer, answer.contains("\"responseId\":\"cb_1\"") && answer.contains("\"isReadyToPay\":false"));
    }
}
