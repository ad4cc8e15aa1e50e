package com.dalveren.app.ui.webview;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopeeWebViewTest {

    @Test
    public void shopeeWebViewRunsPageScriptsWithStorage() {
        ShopeeWebView webView = new ShopeeWebView(RuntimeEnvironment.getApplication());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
    }
}
