package com.dalveren.launch.network

import com.ixtefen.android.appkit.logging.AppLogger
import java.util.EnumMap

/**
 * Follows the launch's network requests: each is started, then finished (done, failed or not
 * needed). Once every request of the launch has finished, the launch's network phase is over.
 */
class LaunchNetworkManager {
    private val startTimes = EnumMap<LaunchNetworkRequest, Long>(LaunchNetworkRequest::class.java)
    private val durations = EnumMap<LaunchNetworkRequest, Long>(LaunchNetworkRequest::class.java)

    @Synchronized
    fun startRequest(request: LaunchNetworkRequest) {
        if (!durations.containsKey(request)) {
            startTimes[request] = System.currentTimeMillis()
        }
    }

    /** Marks the request finished, once; a request never started took no time. */
    @Synchronized
    fun finishRequest(request: LaunchNetworkRequest) {
        if (durations.containsKey(request)) {
            return
        }
        val start = startTimes.remove(request)
        durations[request] = if (start == null) 0L else System.currentTimeMillis() - start
        if (isLaunchNetworkDone()) {
            AppLogger.log("LaunchNetworkManager: launch requests done $durations")
        }
    }

    /** True once every launch request has finished. */
    @Synchronized
    fun isLaunchNetworkDone(): Boolean = durations.size == LaunchNetworkRequest.values().size

    companion object {
        private val INSTANCE = LaunchNetworkManager()

        @JvmStatic
        fun getInstance(): LaunchNetworkManager = INSTANCE
    }
}
