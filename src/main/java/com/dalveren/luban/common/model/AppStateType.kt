package com.dalveren.luban.common.model

/** The parts of the app state that the state listeners are told have changed. */
enum class AppStateType {
    ACTIVITY_INFO,
    BREAD_CRUMB,
    FOREGROUND,
    MEMORY,
    NETWORK_STATUS,
    PAGE_ID,
    SESSION,
    STORAGE,
    USER_ID
}
