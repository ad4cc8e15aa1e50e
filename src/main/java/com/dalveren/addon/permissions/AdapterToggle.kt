package com.dalveren.addon.permissions

/**
 * Whether the permission manager adapts its requests to the Android 14 (API 34) permission model;
 * the manager hands it out through getFactory().
 */
interface AdapterToggle {
    val isEnabled: Boolean
}
