package com.dalveren.app.ui.webview.simpleweb;

import android.app.Activity;

import com.dalveren.app.util.Navigator;

/** A simple web page view's parts: its activity and the page navigator. */
public class SimpleWebPage {
    public Activity activity;
    public Navigator navigator;
}
