/*
 * Adapts a navigator into a Function0 that returns the same instance, given at construction, on
 * every invoke.
 */
package com.dalveren.app.application;

import kotlin.jvm.functions.Function0;

public final class NavigatorSupplier implements Function0 {
    public final com.dalveren.navigator.Navigator navigator;

    public NavigatorSupplier(com.dalveren.navigator.Navigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        return this.navigator;
    }
}
