/*
 * Builds a new LocationProviderImpl on every get() call from three injected dependencies: a
 * location cache, a location-dialog throttle and the app lifecycle manager. The lifecycle manager
 * is not passed straight through; it is first wrapped in a fresh LocationQueryingToggle. All three
 * providers are resolved before the module null check, so a failing dependency throws before that
 * check runs.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.location.LocationCache;
import com.dalveren.addon.location.impl.LocationProviderImpl;
import com.dalveren.app.application.lifecycle.AppLifeCycleManager;
import com.dalveren.app.util.LocationDialogThrottle;

import java.util.Objects;

import javax.inject.Provider;

public final class LocationImplProvider implements Provider {
    public final AppUserModule module;
    public final Provider<LocationCache> locationProvider;
    public final Provider<LocationDialogThrottle> appUtilProvider;
    public final Provider<AppLifeCycleManager> lifecycleProvider;

    public LocationImplProvider(AppUserModule module,
                                Provider<LocationCache> locationProvider,
                                Provider<LocationDialogThrottle> appUtilProvider,
                                Provider<AppLifeCycleManager> lifecycleProvider) {
        this.module = module;
        this.locationProvider = locationProvider;
        this.appUtilProvider = appUtilProvider;
        this.lifecycleProvider = lifecycleProvider;
    }

    @Override
    public final Object get() {
        AppUserModule appUserModule = this.module;
        Provider<LocationCache> provider = this.locationProvider;
        // Each dependency is fetched through its Provider at call time, so whether instances are
        // shared or new is decided by those providers, not here.
        LocationCache locationCache = provider.get();

        Provider<LocationDialogThrottle> provider2 = this.appUtilProvider;
        LocationDialogThrottle locationDialogThrottle = provider2.get();

        Provider<AppLifeCycleManager> provider3 = this.lifecycleProvider;
        AppLifeCycleManager lifeCycleManager = provider3.get();

        Objects.requireNonNull(appUserModule);
        // A new toggle is created per call, so two get() calls never share a toggle even when they
        // share the lifecycle manager.
        return new LocationProviderImpl(locationCache, locationDialogThrottle, new LocationQueryingToggle(lifeCycleManager));
    }
}
