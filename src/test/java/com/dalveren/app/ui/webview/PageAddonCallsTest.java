package com.dalveren.app.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.ui.auth2.biometric.BiometricPromptActivity;
import com.dalveren.core.context.FreshProcess;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** A web page's calls of the biometric, review and picker add-ons reach their handlers, which answer the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PageAddonCallsTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    /** The answer to the call of callbackId id, once it has come back to the page. */
    private static String answer(BridgeWebView page, String id) throws Exception {
        String js = "";
        for (int i = 0; i < 200 && !js.contains("\"responseId\":\"" + id + "\""); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            js = String.valueOf(shadowOf(page.getWebView()).getLastEvaluatedJavascript());
        }
        assertTrue(js, js.contains("\"responseId\":\"" + id + "\""));
        return js;
    }

    @Test
    public void biometricReviewAndPickerCallsAnswerThePage() throws Exception {
        WebPageActivity_ activity = WebPageActivityTest.open("https://help.example/terms", "Terms");
        BridgeWebView page = (BridgeWebView) activity.pageView;

        // Nothing is kept under the key yet.
        WebPageActivityTest.post(page, "{\"handlerName\":\"getBiometricValue\",\"callbackId\":\"b1\",\"data\":{\"key\":\"pin\"}}");
        String kept = answer(page, "b1");
        assertTrue(kept, kept.contains("No value for key."));

        // The prompt opens; with nothing kept for the user it fails, and the page learns so.
        WebPageActivityTest.post(page, "{\"handlerName\":\"showBiometricPrompt\",\"callbackId\":\"b3\",\"data\":{\"promptType\":2,\"userId\":4242}}");
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        assertEquals(BiometricPromptActivity.class.getName(), prompt.getComponent().getClassName());
        Robolectric.buildActivity(BiometricPromptActivity.class, prompt).setup();
        String prompted = answer(page, "b3");
        assertTrue(prompted, prompted.contains("\"isSuccess\":false"));

        WebPageActivityTest.post(page, "{\"handlerName\":\"requestReview\",\"callbackId\":\"r1\",\"data\":{\"type\":1,\"source\":\"terms\"}}");
        String reviewed = answer(page, "r1");
        assertTrue(reviewed, reviewed.contains("\"result\":"));

        // A picker call with a negative age limit is refused.
        WebPageActivityTest.post(page, "{\"handlerName\":\"getRecentImage\",\"callbackId\":\"p1\",\"data\":{\"creationTimeLimit\":-1}}");
        String recent = answer(page, "p1");
        assertTrue(recent, recent.contains("\"error\":1,\"errorMessage\":\"creationTimeLimit must be"));
    }
}
