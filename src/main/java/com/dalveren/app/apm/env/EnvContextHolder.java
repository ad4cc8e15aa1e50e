/*
 * Exposes a context listener whose only work on each context event is to read
 * ConnectionManager.INSTANCE, so that class is loaded no later than the first event.
 */
package com.dalveren.app.apm.env;

import com.dalveren.app.network.internalconnection.ConnectionManager;
import com.dalveren.luban.common.utils.context.ContextListener;

import org.jetbrains.annotations.NotNull;

public final class EnvContextHolder {
    @NotNull
    public static final ContextListener contextListener = new ContextListener() {
        @Override
        public final void onContextEvent() {
            // Touches the instance so the connection class gets initialised
            final ConnectionManager inst = ConnectionManager.INSTANCE;
        }
    };
}
