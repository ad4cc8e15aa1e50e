package com.dalveren.react.sdk.bridge.modules.app.qrcode;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.react.modules.app.qrcode.QrCodeScanner;
import com.dalveren.core.context.FreshProcess;
import com.tencent.mmkv.ShadowMMKV;
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.concurrent.BlockingQueue;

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
public class QRCodeModuleTest {
    @Before @After public void freshProcess() { FreshProcess.reset(); }

    @Test
    public void anImageThatCannotBeLoadedHasNoCodesAndParamsWithoutUrlAreRefused() throws Exception {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        QRCodeModule module = new QRCodeModule(context, new QrCodeScanner(context));
        BlockingQueue<String> js = RecordingPromise.queue();

        module.extractQrCode("{}", new RecordingPromise(js));
        assertEquals("resolve:{\"error\":1,\"errorMessage\":\"Invalid params\"}", RecordingPromise.next(js));

        module.extractQrCode("{\"url\":\"file:///nowhere/none.png\"}", new RecordingPromise(js));
        assertEquals("resolve:{\"error\":0,\"data\":{\"qrCodes\":[]}}", RecordingPromise.next(js));
    }
}
