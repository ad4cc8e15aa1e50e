/*
 * Bundles the location service, a permission manager and the React host activity that
 * RNLocationModule uses for one host; it adds no behavior of its own.
 */
package com.dalveren.addon.location.bridge.react

import com.dalveren.addon.location.LocationService
import com.dalveren.addon.permissions.PermissionManager
import com.dalveren.react.sdk.activity.ReactActivity2
import com.dalveren.react.sdk.bridge.modules.base.ReactModuleHelper

class ReactLocationHelper(
    val provider: LocationService,
    val permissionProvider: PermissionManager,
    val reactHost: ReactActivity2
) : ReactModuleHelper() {}
