package com.dalveren.app.ui.webview.simpleweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication_;
import com.tencent.mmkv.ShadowMMKV;

import com.dalveren.core.context.FreshProcess;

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
public class SimpleWebPageActivityTest {

    // Tests share one process; a real start has a fresh one, so the one-application flag is cleared.
    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void thePageLoadsItsUrlWithTheNavbarTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleWebPageActivity_.class)
                .putExtra("url", "https://help.example/faq")
                .putExtra("navbar", "{\"title\":\"Help\"}");
        SimpleWebPageActivity_ activity = Robolectric.buildActivity(SimpleWebPageActivity_.class, intent).setup().get();

        assertEquals("Help", activity.title);
        assertEquals("https://help.example/faq", shadowOf(activity.getWebViewContainer().getWebView()).getLastLoadedUrl());
        assertTrue(activity.getWebViewContainer().getWebView().getSettings().getUserAgentString().contains(" ShopeePay locale="));
    }
}
