package com.dalveren.app.sdk.dagger2;

import com.dalveren.app.application.MainApplication;

/**
 * Holds the application instance. The reference is fixed at construction.
 */
public final class AppHolder {
    public final MainApplication application;

    public AppHolder(MainApplication mainApplication) {
        this.application = mainApplication;
    }
}
