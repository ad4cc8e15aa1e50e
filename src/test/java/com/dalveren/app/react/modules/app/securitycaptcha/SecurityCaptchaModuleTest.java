package com.dalveren.app.react.modules.app.securitycaptcha;

import static org.junit.Assert.assertTrue;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tencent.mmkv.ShadowMMKV;

import java.util.concurrent.BlockingQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** GASecurityCaptcha answers whether the page in front is the traffic verification (captcha) page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SecurityCaptchaModuleTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void theCaptchaPageInFrontIsReported() throws Exception {
        // The captcha web page in front: the app's activity tracker is told it resumed.
        WebPageActivity_ page = Robolectric.buildActivity(WebPageActivity_.class).get();
        page.pageInfo = "https://pay.example/verify/traffic?from=rn";
        ActivityTracker tracker = ShopeeApplication.getInstance().dataComponent.activityTracker();
        tracker.onActivityCreated(page, null);
        tracker.onActivityResumed(page);
        SecurityCaptchaModule module = new SecurityCaptchaModule(
                new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        BlockingQueue<String> outcomes = RecordingPromise.queue();

        module.isOnCaptcha("{}", new RecordingPromise(outcomes));

        String outcome = RecordingPromise.next(outcomes);
        assertTrue(outcome, outcome.contains("\"result\":true"));
    }
}
