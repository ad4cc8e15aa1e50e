package com.dalveren.app.web2.bridge.navigate;

import com.dalveren.app.util.Navigator;

/** The navigate bridge of a second-generation web page; the home component gives it the page navigator. */
public class NavigateBridgeModule {
    public Navigator navigator;
}
