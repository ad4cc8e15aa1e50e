/*
 * Holds shared anchor-thread settings: a concurrent set of thread ids, plus a flag and a priority,
 * each read once from the config store, defaulting to true and -2.
 */
package com.dalveren.app.apm.anr

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

object AnchorsPriorityConfig {
    val anchorThreadIds: MutableSet<Int> =
        Collections.newSetFromMap(ConcurrentHashMap<Int, Boolean>(8))

    val shouldSetAnchorPriority: Boolean by lazy {
        AnrOptConfig.configStore.getOrDefault("anr_opt_set_anchors_thread_priority", true)
    }

    val anchorPriority: Int by lazy {
        AnrOptConfig.configStore.getOrDefault("anr_opt_anchors_thread_priority", -2)
    }
}
