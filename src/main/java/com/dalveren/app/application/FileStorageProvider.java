/*
 * Provider whose nested provider supplies a different dependency per kind. For kind 0 it yields a
 * FileStorage, which is wrapped in a LogFileModule with an internal private StorageLocation. For
 * any other kind it yields a NetworkEventBus, and an RnBundleInfoBridge is returned.
 */
package com.dalveren.app.application;

import com.dalveren.addon.file.impl.LogFileModule;
import com.dalveren.app.react.modules.app.data.RnBundleInfoBridge;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.core.filestorage.data.StorageLocation;

import java.util.Objects;

import javax.inject.Provider;

public final class FileStorageProvider implements Provider {
    public final int kind;
    public final AppComponent appComponent;
    public final Provider provider;

    public FileStorageProvider(AppComponent appComponent, Provider provider, int kind) {
        this.kind = kind;
        this.appComponent = appComponent;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // The nested provider is called before the null check on the component, so its work
        // happens even when that check throws.
        if (this.kind != 0) {
            AppComponent appComponent = this.appComponent;
            NetworkEventBus networkEventbus = (NetworkEventBus) this.provider.get();
            Objects.requireNonNull(appComponent);
            return new RnBundleInfoBridge();
        }
        AppComponent appComponent2 = this.appComponent;
        FileStorage fileStorage = (FileStorage) this.provider.get();
        Objects.requireNonNull(appComponent2);
        return new LogFileModule(fileStorage, new StorageLocation.InternalPrivate(false));
    }
}
