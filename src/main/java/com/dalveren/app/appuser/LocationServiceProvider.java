/*
 * Creates a DefaultLocationProvider on each get() call from a permissions addon and a location
 * service. Both are pulled from their providers at that moment, and the module is only
 * null-checked.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.location.LocationService;
import com.dalveren.addon.permissions.PermissionAddon;
import com.dalveren.addon.location.impl.DefaultLocationProvider;

import java.util.Objects;

import javax.inject.Provider;

public final class LocationServiceProvider implements Provider {
    public final AppUserModule module;
    public final Provider<PermissionAddon> permissionsProvider;
    public final Provider<LocationService> locationProvider;

    public LocationServiceProvider(AppUserModule module,
                                   Provider<PermissionAddon> permissionsProvider,
                                   Provider<LocationService> locationProvider) {
        this.module = module;
        this.permissionsProvider = permissionsProvider;
        this.locationProvider = locationProvider;
    }

    @Override
    public final Object get() {
        AppUserModule appUserModule = this.module;
        Provider<PermissionAddon> provider = this.permissionsProvider;
        PermissionAddon permissionAddon = provider.get();

        Provider<LocationService> provider2 = this.locationProvider;
        LocationService locationService = provider2.get();

        Objects.requireNonNull(appUserModule);
        // The constructor arguments are in the opposite order to the fetches: the location service
        // goes first and the permission addon second.
        return new DefaultLocationProvider(locationService, permissionAddon);
    }
}
