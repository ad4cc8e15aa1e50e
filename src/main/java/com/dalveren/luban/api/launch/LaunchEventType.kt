package com.dalveren.luban.api.launch

/** The moments a launch report is made at, by the value the reports carry. */
enum class LaunchEventType(val value: Int) {
    FIRST_FOREGROUND(1),
    NEW_SESSION(2)
}
