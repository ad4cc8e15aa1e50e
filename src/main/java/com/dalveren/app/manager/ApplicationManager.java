package com.dalveren.app.manager;

import com.dalveren.app.application.ShopeeApplication;

/**
 * Holds the running application for the component that DataPointProvider (any kind but 0) builds
 * it for; no caller asks more of it.
 */
public final class ApplicationManager {
    public final ShopeeApplication application;

    public ApplicationManager(ShopeeApplication application) {
        this.application = application;
    }
}
