package com.dalveren.addon.permissions.proto;

/**
 * What the user tapped on the permission popup: nothing (the system dialog answered), or the
 * button that opens the app's settings. Sent to the bridges by ordinal.
 */
public enum PopupTapAction {
    NONE,
    SETTINGS
}
