/*
 * Binds a LocationService and a PermissionAddon into LocationProviderBase without adding behavior
 * of its own.
 */
package com.dalveren.addon.location.impl

import com.dalveren.addon.location.LocationProviderBase
import com.dalveren.addon.location.LocationService
import com.dalveren.addon.permissions.PermissionAddon

class DefaultLocationProvider(
    locationProvider: LocationService,
    permissionAddon: PermissionAddon
) : LocationProviderBase(locationProvider, permissionAddon) {}
