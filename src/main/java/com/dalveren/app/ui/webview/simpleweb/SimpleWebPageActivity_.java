package com.dalveren.app.ui.webview.simpleweb;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.NavbarMessage;

/**
 * The simple web page that other pages start. The page's url and its navigation bar (a
 * NavbarMessage as JSON, whose title the action bar shows) come as intent extras from the routes,
 * or inside the navigator's data (PUSH_DATA_KEY); either may also ask for a logout when the user
 * leaves the page (logoutAfterFinish). They are read into the page's fields before it is built.
 */
public final class SimpleWebPageActivity_ extends SimpleWebActivity {
    /** Read by the routes before they build an intent for this page, so the class is loaded. */
    public static final int INIT_TRIGGER = 0;

    public String navbar;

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
        if (extras.containsKey("logoutAfterFinish")) {
            setReportE2eOnBack(extras.getBoolean("logoutAfterFinish"));
        }
        String pushData = extras.getString("PUSH_DATA_KEY");
        if (pushData != null) {
            JsonElement parsed = JsonParser.parseString(pushData);
            if (parsed.isJsonObject()) {
                JsonObject data = parsed.getAsJsonObject();
                if (data.has("url")) {
                    url = data.get("url").getAsString();
                }
                if (data.has("navbar")) {
                    navbar = data.get("navbar").getAsString();
                }
                if (data.has("logoutAfterFinish")) {
                    setReportE2eOnBack(data.get("logoutAfterFinish").getAsBoolean());
                }
            }
        }
        if (navbar != null) {
            NavbarMessage message = WebRegister.converter.fromJson(navbar, NavbarMessage.class);
            if (message != null) {
                title = message.getTitle();
            }
        }
    }
}
