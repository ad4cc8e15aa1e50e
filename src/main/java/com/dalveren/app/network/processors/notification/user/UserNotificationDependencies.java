/*
 * Bundles the network event bus and the data store given to the constructor into one object,
 * exposing both as public final fields for user-notification code.
 */
package com.dalveren.app.network.processors.notification.user;

import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.util.NetworkEventBus;

import org.jetbrains.annotations.NotNull;

public final class UserNotificationDependencies {
    @NotNull
    public final NetworkEventBus appUtil;

    @NotNull
    public final DataStore dataStore;

    public UserNotificationDependencies(@NotNull NetworkEventBus networkEventBus, @NotNull DataStore dataStore) {
        this.appUtil = networkEventBus;
        this.dataStore = dataStore;
    }
}
