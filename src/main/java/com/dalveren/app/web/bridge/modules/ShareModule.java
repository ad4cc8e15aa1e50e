package com.dalveren.app.web.bridge.modules;

import android.app.Activity;

import com.dalveren.app.network.http.api.ShopeeSgOtherApi;
import com.dalveren.app.util.UiEventBus;

import dagger.Lazy;

/** The web page's share bridge module: its activity, the UI bus and, on first use, the other-API client. */
public class ShareModule {
    public Activity activity;
    public UiEventBus eventBus;
    public Lazy<ShopeeSgOtherApi> otherApi;
}
