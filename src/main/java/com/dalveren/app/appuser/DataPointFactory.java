/*
 * Creates a new data point addon around the data point UI taken from its provider on each get().
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.datapoint.DataPointAddon;

import java.util.Objects;

import javax.inject.Provider;

public final class DataPointFactory implements Provider {
    public final Provider<com.dalveren.app.ui.datapoint.DataPointUi> dataPointProvider;
    public final AppUserModule module;

    public DataPointFactory(AppUserModule appUserModule, Provider<com.dalveren.app.ui.datapoint.DataPointUi> provider) {
        this.module = appUserModule;
        this.dataPointProvider = provider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        AppUserModule appUserModule = this.module;
        com.dalveren.app.ui.datapoint.DataPointUi dataPointUi = this.dataPointProvider.get();
        // A null module throws only after the UI has already been fetched from its provider.
        Objects.requireNonNull(appUserModule);
        return new DataPointAddon(dataPointUi);
    }
}
