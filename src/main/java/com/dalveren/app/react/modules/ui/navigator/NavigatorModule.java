package com.dalveren.app.react.modules.ui.navigator;

import com.dalveren.app.util.LocaleHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.redirect.AppRedirector;

import dagger.Lazy;

/**
 * A React host's navigation request: what ReactUiCallbacks.navigate fills in, the redirector, the
 * navigation helper and the navigator, each fetched on first use.
 */
public final class NavigatorModule {
    public Lazy<AppRedirector> redirectHelper;
    public Lazy<LocaleHelper> navigationManager;
    public Lazy<Navigator> navigator;
    public Lazy<Navigator> activityNavigator;
}
