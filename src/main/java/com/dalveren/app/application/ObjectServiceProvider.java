/*
 * Provider mapping kinds to new objects: 0 gives a NetworkEventBus, 1 an AppUtility, 2 a
 * DefaultToastAddon, and any other kind an AppMediaBrowser.
 */
package com.dalveren.app.application;

import com.dalveren.addon.toast.impl.DefaultToastAddon;
import com.dalveren.app.appuser.AppUserModule;
import com.dalveren.app.util.AppUtility;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.mediabrowser.AppMediaBrowser;

import java.util.Objects;

import javax.inject.Provider;

public final class ObjectServiceProvider implements Provider {
    public final int kind;
    public final Object owner;

    public ObjectServiceProvider(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        if (kind != 0) {
            if (kind == 1) {
                Objects.requireNonNull((AppComponent) this.owner);
                return new AppUtility();
            }
            // Kinds outside 0 to 2, negative ones included, need an AppUserModule owner, while
            // kinds 0 to 2 need an AppComponent, since the casts throw on a mismatch.
            if (kind != 2) {
                Objects.requireNonNull((AppUserModule) this.owner);
                return new AppMediaBrowser();
            }
            Objects.requireNonNull((AppComponent) this.owner);
            return new DefaultToastAddon();
        }
        Objects.requireNonNull((AppComponent) this.owner);
        return new NetworkEventBus();
    }
}
