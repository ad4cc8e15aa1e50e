package com.dalveren.luban.trackerinternal.base.strategy

import java.util.concurrent.ConcurrentHashMap

/** How the monitor's tracker treats each event type: type 1 (monitor reports) is on by default. */
object StrategyConfig {
    /** [maxBytes]: the largest Base64 payload kept; [batchSize]: rows sent per upload. */
    class Strategy(val enabled: Boolean, val maxBytes: Int = 512 * 1024, val batchSize: Int = 50)

    @JvmField
    val strategies: MutableMap<Int, Strategy> = ConcurrentHashMap(mapOf(1 to Strategy(true)))
}
