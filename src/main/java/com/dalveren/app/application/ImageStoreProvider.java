package com.dalveren.app.application;

import com.dalveren.app.data.store.ImageStore;
import com.dalveren.app.manager.ProfileManager;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Kind 0 gives a new ImageStore and any other kind a new ProfileManager; the module is only
 * null-checked.
 */
public final class ImageStoreProvider implements Provider {
    public final int kind;
    public final AppComponent module;

    public ImageStoreProvider(AppComponent module, int kind) {
        this.kind = kind;
        this.module = module;
    }

    @Override
    public final Object get() {
        Objects.requireNonNull(this.module);
        return this.kind == 0 ? new ImageStore() : new ProfileManager();
    }
}
