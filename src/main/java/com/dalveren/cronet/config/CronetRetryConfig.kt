package com.dalveren.cronet.config

/**
 * When a failed Cronet request is retried once: only within canRetryTaskTimeLimit ms of entering
 * the interceptor, for a host on the white list and a path not on the black list (an entry ending
 * in a slash and star covers every path under it), with an error code and method listed here.
 */
data class CronetRetryConfig(
    val canRetryTaskTimeLimit: Long = 0,
    val hostWhiteList: List<String>? = emptyList(),
    val pathBlackList: List<String>? = emptyList(),
    val errorCode: List<Int> = emptyList(),
    val methods: List<String> = emptyList()
)
