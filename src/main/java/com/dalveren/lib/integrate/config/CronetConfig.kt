package com.dalveren.lib.integrate.config

/**
 * What the app hands to CronetComponent.initCronet: the hosts to hint for QUIC, the size of the
 * disk cache in bytes (0 or less: the engine's default) and the network thread's nice value.
 */
data class CronetConfig @JvmOverloads constructor(
    val hostConfigs: List<HostConfig>,
    val cronetCacheMaxSize: Long,
    val networkThreadPriority: Int = 0
)
