package com.dalveren.app.ui.webview.simpleweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.google.gson.JsonObject;
import com.ixbevo.loginservice.core.LoginController;
import com.ixbevo.merge_common.services.user.LoginStatus;
import com.tencent.mmkv.ShadowMMKV;

import com.dalveren.core.context.FreshProcess;
import com.dalveren.navigator.NavigationUtils;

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

    /** A web address the navigator opens as this page (web page type 2), asking for a logout when the user leaves it: back logs out. */
    @Test
    public void aPageThatAsksForALogoutWhenLeftLogsOutOnBack() {
        RuntimeEnvironment.getApplication();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JsonObject data = new JsonObject();
        data.addProperty("__web_page_type__", 2);
        data.addProperty("logoutAfterFinish", true);
        ShopeeApplication.getInstance().appComponent.navigator().navigate(from, NavigationUtils.fromUrl("https://help.example/faq"), data);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(SimpleWebPageActivity_.class.getName(), intent.getComponent().getClassName());
        SimpleWebPageActivity_ page = Robolectric.buildActivity(SimpleWebPageActivity_.class, intent).setup().get();

        page.onBackPressed();
        assertEquals(LoginStatus.LOGOUT, LoginController.getInstance().userState.getLoginStatus());
    }
}
