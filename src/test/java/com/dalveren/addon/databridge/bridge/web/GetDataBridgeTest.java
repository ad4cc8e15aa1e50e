package com.dalveren.addon.databridge.bridge.web;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import com.dalveren.addon.databridge.proto.DataBridgeRequest;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.react.ReactManager;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.web.sdk.bridge.internal.BridgeHandler;
import com.dalveren.web.sdk.bridge.internal.RecordingBridgeCallback;
import com.google.gson.Gson;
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

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GetDataBridgeTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aWebPageAsksTheAppsDataBridgeAndACallWithoutRequestIsRejected() throws Exception {
        RuntimeEnvironment.getApplication();
        Activity page = Robolectric.buildActivity(Activity.class).create().get();
        RecordingBridgeCallback js = new RecordingBridgeCallback();
        // The data bridge add-on's web handlers, as the page's BridgeManager gets them.
        BridgeHandler<DataBridgeRequest, ?> getData = null;
        for (BridgeHandler<?, ?> handler : ReactManager.getInstance().appComponent.dataBridgeService()
                .createBridge(page).getModules()) {
            if (handler.getModuleName().equals("getData")) {
                getData = (BridgeHandler<DataBridgeRequest, ?>) handler;
            }
        }
        getData.onAttachView(new WebView(page), js);

        getData.onBridgeCalled("cb_1", null);
        getData.onBridgeCalled("cb_2", new Gson().fromJson("{\"key\":\"noSuchKey\",\"data\":\"\"}", DataBridgeRequest.class));

        String rejected = js.awaitJson(1);
        assertTrue(rejected, rejected.contains("\"responseId\":\"cb_1\"")
                && rejected.contains("\"responseData\":{\"error\":-1,\"errorMessage\":\"Unknown Error\"}"));
        String answer = js.awaitJson(2);
        assertTrue(answer, answer.contains("\"responseId\":\"cb_2\"") && answer.contains("\"error\":404"));
    }
}
