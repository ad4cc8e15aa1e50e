package com.dalveren.app.web.bridge.modules;

import android.app.Activity;

import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.redirect.AppRedirector;

/** The web page's app-redirect bridge module: its activity, the UI bus and its own AppRedirector. */
public class AppRedirectModule {
    public Activity activity;
    public UiEventBus eventBus;
    public AppRedirector appRedirector;
}
