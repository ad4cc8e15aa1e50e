package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.react.config.ReactDeviceConfig;
import com.dalveren.app.util.NetworkEventBus;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds a new object on every get(), chosen by kind: 0 a FileDownloadInteractor on the event bus
 * and HTTP client of the two providers, 2 the ReactDeviceConfig of the DataStore the first
 * provider yields (the second provider is resolved but not passed on).
 */
public final class InteractorFactory implements Provider {
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final int kind;

    public InteractorFactory(Provider firstProvider, Provider secondProvider, int kind) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new FileDownloadInteractor((NetworkEventBus) this.firstProvider.get(),
                        (OkHttpClient) this.secondProvider.get());
            case 2: {
                DataStore dataStore = (DataStore) this.firstProvider.get();
                this.secondProvider.get();
                return new ReactDeviceConfig(dataStore);
            }
            default:
                throw new AssertionError(this.kind);
        }
    }
}
