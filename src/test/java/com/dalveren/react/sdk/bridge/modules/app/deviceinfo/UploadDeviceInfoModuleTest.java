package com.dalveren.react.sdk.bridge.modules.app.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.util.datapoint.module.DataPointApi;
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
}
