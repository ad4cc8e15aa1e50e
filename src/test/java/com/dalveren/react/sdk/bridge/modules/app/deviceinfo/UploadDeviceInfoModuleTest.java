package com.dalveren.react.sdk.bridge.modules.app.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.BridgeManagerFactory;
import com.dalveren.app.react.ReactManager;
import com.dalveren.app.util.datapoint.module.DataPointApi;
import com.dalveren.app.web.bridge.BridgeManager;
import com.dalveren.web.sdk.bridge.internal.BridgeHandler;
import com.dalveren.web.sdk.bridge.internal.RecordingBridgeCallback;
import com.dalveren.web.sdk.bridge.protocol.deviceinfo.UploadDeviceInfoRequest;
import java.util.List;
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.concurrent.BlockingQueue;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.core.context.FreshProcess;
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
public class UploadDeviceInfoModuleTest {
    @Before @After public void freshProcess() { FreshProcess.reset(); }

    @Test
    public void anUploadIsAnsweredWithItsTaskIdAndAnUnreadableRequestWithAnError() throws Exception {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        UploadDeviceInfoModule module = new UploadDeviceInfoModule(context, new DataPointApi(context));
        BlockingQueue<String> js = RecordingPromise.queue();

        module.uploadDeviceInfo("{\"categories\":[\"contacts\"],\"triggerSource\":\"checkout\"}", new RecordingPromise(js));
        module.uploadDeviceInfo("", new RecordingPromise(js));

        String first = RecordingPromise.next(js);
        assertTrue(first, first.matches("resolve:\\{\"error\":0,\"data\":\\{\"taskID\":\"[0-9a-f-]{36}\"}}"));
        assertEquals("resolve:{\"error\":1,\"errorMessage\":\"Error while processing request\"}", RecordingPromise.next(js));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aWebPagesUploadIsAnsweredWithItsTraceId() throws Exception {
        RuntimeEnvironment.getApplication();
        Activity page = Robolectric.buildActivity(Activity.class).create().get();
        // the page's bridge with the data point add-on, as the home component builds it
        BridgeManager bridge = BridgeManagerFactory.create(new ActivityModule(page, null),
                ReactManager.getInstance().appComponent::dataPointService).get();
        BridgeHandler<UploadDeviceInfoRequest, ?> upload = bridge.modules.get("uploadDeviceInfo");
        RecordingBridgeCallback js = new RecordingBridgeCallback();
        upload.onAttachView(new WebView(page), js);

        upload.onBridgeCalled("cb_1", new UploadDeviceInfoRequest(List.of("location"), "checkout"));

        String answer = js.awaitJson(1);
        assertTrue(answer, answer.matches(".*\"responseId\":\"cb_1\",\"responseData\":\\{\"error\":0,\"data\":\\{\"taskID\":\"[0-9a-f-]{36}\"}}.*"));
    }
}
