/*
 * Provider choosing by kind among three feature objects: kind 0 gives a
 * DynamicFeaturesEventProvider fed by a new CustomEventHandler, kind 1 a NetworkInfoAddonImpl, and
 * any other kind a CommonUtility. Each branch first requires a non-null component, so a provider
 * built with null throws on get.
 */
package com.dalveren.app.application;

import com.dalveren.addon.dynamicfeatures.impl.DynamicFeaturesEventProvider;
import com.dalveren.addon.networkinfo.impl.NetworkInfoAddonImpl;
import com.dalveren.app.apm.custom.CustomEventHandler;
import com.dalveren.app.util.CommonUtility;

import java.util.Objects;

import javax.inject.Provider;

public final class FeatureServiceProvider implements Provider {
    public final int kind;
    public final AppComponent appComponent;

    public FeatureServiceProvider(AppComponent appComponent, int kind) {
        this.kind = kind;
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        if (kind == 0) {
            Objects.requireNonNull(this.appComponent);
            return new DynamicFeaturesEventProvider(new CustomEventHandler());
        }
        if (kind == 1) {
            Objects.requireNonNull(this.appComponent);
            return new NetworkInfoAddonImpl();
        }
        Objects.requireNonNull(this.appComponent);
        return new CommonUtility();
    }
}
