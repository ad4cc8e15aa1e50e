/*
 * Hands out a fresh ActionGroupStore on every get call, through one shared instance that holds no
 * state.
 */
package com.dalveren.app.data.store;

import javax.inject.Provider;

public final class ActionGroupStoreProvider implements Provider<ActionGroupStore> {
    public static final ActionGroupStoreProvider INSTANCE = new ActionGroupStoreProvider();

    @Override
    public final ActionGroupStore get() {
        return new ActionGroupStore();
    }
}
