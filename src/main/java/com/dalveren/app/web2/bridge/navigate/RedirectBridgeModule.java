package com.dalveren.app.web2.bridge.navigate;

import com.dalveren.app.util.redirect.AppRedirector;

/** The redirect bridge of a second-generation web page, with its own AppRedirector. */
public class RedirectBridgeModule {
    public AppRedirector appRedirector;
}
