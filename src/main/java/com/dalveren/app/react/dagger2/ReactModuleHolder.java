/*
 * Wraps one ReactManager as a module object that SyncComponentFactory null-checks.
 */
package com.dalveren.app.react.dagger2;

import com.dalveren.app.react.ReactManager;

public final class ReactModuleHolder {
    public final ReactManager reactModule;

    public ReactModuleHolder(ReactManager reactManager) {
        this.reactModule = reactManager;
    }
}
