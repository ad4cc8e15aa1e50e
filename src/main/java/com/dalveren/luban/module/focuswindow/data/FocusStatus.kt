package com.dalveren.luban.module.focuswindow.data

/**
 * The window states the app sends to CoreService. Messages carry the ordinal, so the order is
 * shared by the client and the service.
 */
enum class FocusStatus {
    UNKNOWN,
    LAUNCH,
    RESUME,
    PAUSE,
    FOCUS,
    STOP,
    CONNECTION
}
