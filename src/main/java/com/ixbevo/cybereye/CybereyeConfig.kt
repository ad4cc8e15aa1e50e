/*
 * Settings stored by init. exportEnable gates both reporting and sending, and maxDurationTime is
 * scaled by 1000 for duration checks.
 */
package com.ixbevo.cybereye

import com.ixbevo.cybereye.network.RequestSigner

data class CybereyeConfig(
    val exportMaxBatchRecords: Int,
    val exportTimeInterval: Int,
    val recordEnable: Boolean,
    val exportEnable: Boolean,
    val networkConnectTime: Int,
    val maxDurationTime: Int,
    val exportUrl: String,
    val apiProtectionInfoImpl: RequestSigner?
)
