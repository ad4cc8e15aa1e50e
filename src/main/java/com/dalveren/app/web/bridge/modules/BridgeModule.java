package com.dalveren.app.web.bridge.modules;

import android.app.Activity;

import com.dalveren.app.util.UiEventBus;

/** A web page's bridge module: its activity and the UI bus. */
public class BridgeModule {
    public Activity activity;
    public UiEventBus eventBus;
}
