/*
 * Provider whose kind field selects the result. Kind 0, made by of, builds a Navigator for the
 * module's activity. Any other kind treats module as a Provider of NetworkDataStore and wraps its
 * current value in a NetworkManager.
 */
package com.dalveren.app.activity;

import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.arch.network.store.NetworkDataStore;

import javax.inject.Provider;

public final class NetworkProvider implements Provider {
    public final int kind;
    public final Object module;

    @Override // javax.inject.Provider
    public final Object get() {
        switch (this.kind) {
            case 0:
                ActivityModule activityModule = (ActivityModule) this.module;
                return new Navigator(activityModule.activity);
            default:
                // A new NetworkManager is built on every call, around whatever the wrapped
                // provider returns at that moment.
                return new NetworkManager((NetworkDataStore) ((Provider) this.module).get());
        }
    }

    public NetworkProvider(Object module, int kind) {
        this.kind = kind;
        this.module = module;
    }

    public static NetworkProvider of(ActivityModule activityModule) {
        return new NetworkProvider(activityModule, 0);
    }
}
