/*
 * Settings for the TCP layer, copied once from a TcpConfigBuilder when the config is constructed.
 * The builder defaults to disabled, a 60 s timeout and a 30 s ping interval.
 */
package com.ixbevo.tcp

import com.ixbevo.tcp.env.Region
import com.ixbevo.tcp.utils.TcpThreadFactory
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class TcpConfig internal constructor(builder: TcpConfigBuilder) {
    /**
     * Each TcpConfig creates its own cached thread pool, and a TcpDispatcher runs its request
     * tasks on the pool of its config.
     */
    val executor: ExecutorService = Executors.newCachedThreadPool(TcpThreadFactory())

    var timeoutMs = builder.timeoutMs
    var pingIntervalMs = builder.pingIntervalMs
    val region: Region = builder.region
    val enabled = builder.enabled

    class TcpConfigBuilder(val region: Region) {
        internal var enabled = false
        internal var timeoutMs: Long = 60000L // 默认 60 秒
        internal var pingIntervalMs: Long = 30000L // 默认 30 秒
    }
}
