package com.dalveren.app.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.navigator.NavigationUtils;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;

/** A web page the navigator opens shows its navigation bar's title, and talks to the app over its bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WebPageActivityTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    /** Opens url through the app's navigator, as a page of the app does, with navBar's title. */
    public static WebPageActivity_ open(String url, String title) {
        Activity source = Robolectric.buildActivity(Activity.class).setup().get();
        JsonObject navBar = new JsonObject();
        navBar.addProperty("title", title);
        JsonObject data = new JsonObject();
        data.add("navBar", navBar);
        ShopeeApplication.getInstance().appComponent.navigator().navigate(source, NavigationUtils.fromUrl(url), data);
        Intent next = shadowOf(source).getNextStartedActivity();
        return Robolectric.buildActivity(WebPageActivity_.class, next).setup().get();
    }

    /** The page's call as the page's script posts it to the app's JavaScript interface. */
    public static void post(BridgeWebView page, String message) throws Exception {
        Object bridge = shadowOf(page.getWebView()).getJavascriptInterface("WebViewJavascriptBridgeNative");
        Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(bridge, message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePageShowsItsUrlUnderTheTitleOfItsNavigationBar() {
        WebPageActivity_ activity = open("https://help.example/terms", "Promo");

        BridgeWebView page = (BridgeWebView) activity.pageView;
        assertEquals("https://help.example/terms", shadowOf(page.getWebView()).getLastLoadedUrl());
        assertTrue(texts(activity.getWindow().getDecorView()).contains("[Promo]"));
    }

    @Test
    public void aCallOfThePageReachesItsModuleAndTheAnswerGoesBack() throws Exception {
        BridgeWebView page = (BridgeWebView) open("https://help.example/terms", "Terms").pageView;

        post(page, "{\"handlerName\":\"copyTextToClipboard\",\"callbackId\":\"c7\",\"data\":{\"text\":\"PROMO10\"}}");

        ClipboardManager clipboard = (ClipboardManager) page.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("PROMO10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        String answer = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"responseId\":\"c7\"") && answer.contains("\"error\":0"));
    }

    /** A page that the page opens by its app route hands its result back to the page. */
    @Test
    public void aPageOpenedByTheBridgeHandsItsResultBack() throws Exception {
        WebPageActivity_ activity = open("https://help.example/terms", "Terms");
        BridgeWebView page = (BridgeWebView) activity.pageView;

        post(page, "{\"handlerName\":\"navigateAppRL\",\"callbackId\":\"c8\",\"data\":{\"appRL\":\"https://help.example/pick\",\"params\":{}}}");
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("https://help.example/pick", opened.intent.getStringExtra("url"));
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK,
                new Intent().putExtra("PUSH_DATA_KEY", "{\"picked\":3}"));

        String event = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
        assertTrue(event, event.contains("\"handlerName\":\"viewWillReappear\"") && event.contains("\"picked\":3"));
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
