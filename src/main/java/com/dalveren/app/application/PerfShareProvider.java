/*
 * Each get call invokes the nested provider once and builds a fresh result, with nothing cached.
 * The owned component's application object is what the Firebase factory receives.
 */
package com.dalveren.app.application;

import com.dalveren.addon.firebase_perf.FirebasePerfModule;
import com.dalveren.addon.firebase_perf.FirebasePerfProvider;
import com.dalveren.addon.share.impl.ShareAddonImpl;
import com.dalveren.app.react.modules.ui.share.ShareDispatcher;
import com.dalveren.sharing.SharingManager;

import java.util.Objects;

import javax.inject.Provider;

/**
 * The provider must supply a FirebasePerfModule for kind 0 and a SharingManager for any other kind.
 * Kind 0 builds a Firebase Performance provider through the addon's factory; other kinds give a
 * share addon.
 */
public final class PerfShareProvider implements Provider {
    public final int kind;
    public final AppComponent appComponent;
    public final Provider provider;

    public PerfShareProvider(AppComponent appComponent, Provider provider, int kind) {
        this.kind = kind;
        this.appComponent = appComponent;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        if (this.kind != 0) {
            AppComponent appComponent = this.appComponent;
            SharingManager sharingService = (SharingManager) this.provider.get();
            Objects.requireNonNull(appComponent);
            // The share addon wraps a ShareDispatcher around the supplied SharingManager.
            return new ShareAddonImpl(new ShareDispatcher(sharingService));
        }
        AppComponent appComponent2 = this.appComponent;
        FirebasePerfModule firebasePerfAddon = (FirebasePerfModule) this.provider.get();
        Objects.requireNonNull(appComponent2);
        FirebasePerfProvider firebasePerfProvider = firebasePerfAddon.factory.createProvider(appComponent2.retrofitBuilder);
        // A null from the factory becomes a NullPointerException with this message instead of
        // reaching callers.
        Objects.requireNonNull(firebasePerfProvider, "Cannot return null from a non-@Nullable @Provides method");
        return firebasePerfProvider;
    }
}
