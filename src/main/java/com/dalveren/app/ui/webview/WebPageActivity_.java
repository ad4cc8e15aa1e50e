package com.dalveren.app.ui.webview;

import android.content.Intent;
import android.os.Bundle;

/**
 * The web page activity that other pages start, with the page's url and the page chrome settings
 * in the intent extras, which are read into its fields before the page is built.
 */
public final class WebPageActivity_ extends WebViewActivity {
    public String navbar;
    public String config;
    public String tabsStr;
    public String tabRightButtonStr;
    public int pageType;
    public String popUpForBackButton;
    public String lastPageJs;
    public String preloadKey;
    public boolean fromDeeplink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        injectExtras(getIntent());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        injectExtras(intent);
    }

    /** The action bar shows the title of the page's navigation bar (the "navbar" NavbarMessage). */
    @Override
    public void onSetupActionBar(com.dalveren.app.ui.actionbar.ActionBar.ActionBarConfig config) {
        com.dalveren.app.web.protocol.NavbarMessage message = null;
        try {
            message = com.dalveren.app.web.WebRegister.GSON.fromJson(navbar, com.dalveren.app.web.protocol.NavbarMessage.class);
        } catch (RuntimeException e) {
            // a navbar that is no NavbarMessage leaves the title empty
        }
        config.setTitle(message != null ? message.getTitle() : null);
    }

    private void injectExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        if (extras.containsKey("url")) {
            url = extras.getString("url");
        }
        if (extras.containsKey("navbar")) {
            navbar = extras.getString("navbar");
        }
        if (extras.containsKey("config")) {
            config = extras.getString("config");
        }
        if (extras.containsKey("tabsStr")) {
            tabsStr = extras.getString("tabsStr");
        }
        if (extras.containsKey("tabRightButtonStr")) {
            tabRightButtonStr = extras.getString("tabRightButtonStr");
        }
        if (extras.containsKey("pageType")) {
            pageType = extras.getInt("pageType");
        }
        if (extras.containsKey("popUpForBackButton")) {
            popUpForBackButton = extras.getString("popUpForBackButton");
        }
        if (extras.containsKey("lastPageJs")) {
            lastPageJs = extras.getString("lastPageJs");
        }
        if (extras.containsKey("preloadKey")) {
            preloadKey = extras.getString("preloadKey");
        }
        if (extras.containsKey("fromDeeplink")) {
            fromDeeplink = extras.getBoolean("fromDeeplink");
        }
    }
}
