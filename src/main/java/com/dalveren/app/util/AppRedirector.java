package com.dalveren.app.util;

import dagger.Lazy;

/**
 * A web bridge module's redirector: the screen's Navigator and the redirect helper (the
 * util.redirect.AppRedirector that opens a url on the screen), built on its first use.
 */
public final class AppRedirector {
    public final Navigator navigator;
    public final Lazy<com.dalveren.app.util.redirect.AppRedirector> redirectHelper;

    public AppRedirector(Navigator navigator, Lazy<com.dalveren.app.util.redirect.AppRedirector> redirectHelper) {
        this.navigator = navigator;
        this.redirectHelper = redirectHelper;
    }
}
