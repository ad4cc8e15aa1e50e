/*
 * Two factories chosen by the variant. Variant 0 builds the disk data store over a cache directory
 * inside the web directory. Any other value builds the track logger over a login-scoped session
 * preference store.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.datastore.impl.DiskCache;
import com.dalveren.addon.datastore.impl.DiskDataStore;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.manager.PathManager;
import com.dalveren.app.ui.tracklog.TrackLogger;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import javax.inject.Provider;

public final class WebCacheFactory implements Provider {
    public final int variant;
    public final AppUserModule module;

    public WebCacheFactory(AppUserModule appUserModule, int i) {
        this.variant = i;
        this.module = appUserModule;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        switch (this.variant) {
            case 0:
                Objects.requireNonNull(this.module);
                DiskCache diskCache;
                try {
                    File file = new File(PathManager.INSTANCE.getDirectory("web", true) + File.separator, "cache");
                    // Cache construction is serialised on the DiskCache class, so two stores
                    // opening it at once never build caches concurrently.
                    synchronized (DiskCache.class) {
                        diskCache = new DiskCache(file);
                    }
                } catch (IOException e) {
                    // Without a usable cache directory the store runs without disk cache.
                    diskCache = null;
                }
                // The store is returned in both outcomes, so callers never see the IOException.
                return new DiskDataStore(diskCache);
            default:
                AppUserModule appUserModule = this.module;
                // The preference name takes the login timestamp as its suffix, which keeps each
                // login's logger state in its own file.
                return new TrackLogger(new com.dalveren.app.data.store.SessionPrefStore(ShopeeApplication.openPreferences(appUserModule.userScopedKey("shopee_track_logger"))));
        }
    }
}
