package com.dalveren.addon.permissions

import android.content.Context
import com.dalveren.addon.common.AddonModule

/**
 * The permissions add-on: besides its bridges, it builds the permission manager that the other
 * add-ons (location, file downloader) ask for permissions through.
 */
abstract class PermissionAddon : AddonModule {
    /** Builds a permission manager that asks for permissions from [context]. */
    abstract fun createPermissionManager(context: Context): PermissionManager
}
