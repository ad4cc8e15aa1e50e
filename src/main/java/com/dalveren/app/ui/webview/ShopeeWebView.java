package com.dalveren.app.ui.webview;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The web view of the app's pages: scripts and DOM storage on, as the pages' bridge needs them.
 */
public class ShopeeWebView extends WebView {

    public ShopeeWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
