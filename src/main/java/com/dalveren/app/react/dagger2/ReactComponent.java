package com.dalveren.app.react.dagger2;

import com.facebook.react.ReactInstanceManager;
import com.ixtefen.reactpush.v0.ReactPushManager;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.react.ReactManager;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.tracking.firebase.ReactStartupTracer;

/**
 * Adds React accessors to the app user graph. ReactActivityComponent rejects a null from any of
 * them.
 */
public interface ReactComponent extends AppUserComponent {
    ReactStartupTracer getFirebaseTracker();

    ReactPushManager getReactPushManager();

    ReactConfig getReactConfig();

    ReactManager getReactHelper();

    ReactManager reactManager();

    ReactInstanceManager getReactInstanceManager();
}
