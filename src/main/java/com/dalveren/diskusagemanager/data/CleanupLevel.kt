package com.dalveren.diskusagemanager.data

/**
 * Why a cleanup runs. The two strategies pick a manager's scheduler (on a storage warning, or
 * periodically); the two levels tell a callback how hard to clean: everything it can on low
 * storage, its routine trim otherwise.
 */
enum class CleanupLevel {
    WarningStrategy,
    PeriodicStrategy,
    LowStorageLevel,
    RoutineLevel
}
