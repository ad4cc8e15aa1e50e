/*
 * The application instance is fixed at construction in a public final field that callers read
 * directly and that never changes afterwards.
 */
package com.dalveren.app.pluginbridge;

import com.dalveren.app.application.ShopeeApplication;

import org.jetbrains.annotations.NotNull;

/**
 * Holds a reference to the host application.
 */
public final class ApplicationHolder {

    @NotNull
    public final ShopeeApplication application;

    public ApplicationHolder(ShopeeApplication application) {

        this.application = application;
    }
}
