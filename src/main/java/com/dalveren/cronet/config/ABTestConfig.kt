package com.dalveren.cronet.config

/**
 * The Cronet A/B switches: whether a request that failed before it was sent is retried.
 */
data class ABTestConfig(
    val retryUnsendRequest: Boolean = false
)
