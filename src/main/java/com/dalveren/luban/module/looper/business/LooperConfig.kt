package com.dalveren.luban.module.looper.business

/**
 * The looper monitor's settings, copied from its remote config when LooperTask runs; times in
 * millis.
 */
object LooperConfig {
    @Volatile var messageIdleInterval: Long = 0L
    @Volatile var messageLagInterval: Long = 300L
    @Volatile var messageAggregateThreshold: Long = 0L
    @Volatile var maxMonitorLength: Int = 100
    @Volatile var maxMonitorInterval: Long = 0L
    @Volatile var idleHandlerLagInterval: Long = 300L
    @Volatile var touchEventLagInterval: Long = 0L
    @Volatile var maxStackTraceCacheSize: Int = 20
    @Volatile var touchEventInterceptMinInterval: Long = 0L
    @Volatile var touchEventInterceptMaxInterval: Long = 0L
    @Volatile var touchEventWatchInterval: Long = 0L
    @Volatile var touchEventInterceptMinIntervalV3: Long = 0L
    @Volatile var minCheckIntervalV3: Long = 0L
    @Volatile var enableSdk34: Boolean = false
    @Volatile var labelFd: Boolean = false
    @Volatile var logDebug: Boolean = false
    @Volatile var policy: Int = 0
    @Volatile var onlyTop: Boolean = false
    @Volatile var forceRemove: Boolean = false
    @Volatile var addFd: Boolean = false
    @Volatile var checkTime: Long = 0L
    @Volatile var adjustTimeout: Boolean = false
}
