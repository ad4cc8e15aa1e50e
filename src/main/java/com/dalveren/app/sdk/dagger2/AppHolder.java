/*
 * Immutable holder that passes the application instance into graph factories such as
 * SdkModulesFactory.
 */
package com.dalveren.app.sdk.dagger2;

import com.dalveren.app.application.ShopeeApplication;

public final class AppHolder {
    public final ShopeeApplication application;

    public AppHolder(ShopeeApplication mainApplication) {
        this.application = mainApplication;
    }
}
