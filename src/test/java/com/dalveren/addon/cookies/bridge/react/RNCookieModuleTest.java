package com.dalveren.addon.cookies.bridge.react;

import static com.dalveren.react.sdk.bridge.modules.base.RecordingPromise.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.react.CookieModuleContext;
import com.dalveren.app.react.cookie.ReactCookieConfig;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tencent.mmkv.ShadowMMKV;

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
public class RNCookieModuleTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void cookieSetFromJavaScriptIsReadBackForItsHost() throws Exception {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // Built as ShopeeReactPackage builds it.
        RNCookieModule module = new RNCookieModule(context,
                new CookieModuleContext(context, ReactCookieConfig.cookieInterceptor));
        BlockingQueue<String> js = RecordingPromise.queue();

        module.setCookie("https://shop.example/", "{\"name\":\"lang\",\"value\":\"id\"}", new RecordingPromise(js));
        assertEquals("resolve:{\"error\":1}", next(js));
        module.getCookies("https://shop.example/", new RecordingPromise(js));
        String cookies = next(js);
        module.setCookie(null, "{\"name\":\"lang\",\"value\":\"en\"}", new RecordingPromise(js));

        assertEquals("GACookies", module.getName());
        assertTrue(cookies, cookies.startsWith("resolve:{") && cookies.contains("\"lang\":\"id\""));
        assertEquals("resolve:{\"error\":0}", next(js));
    }
}
