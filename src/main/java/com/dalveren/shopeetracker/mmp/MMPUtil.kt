package com.dalveren.shopeetracker.mmp

import com.dalveren.shopeetracker.TrackerFactory
import com.dalveren.shopeetracker.model.EventDataSource

/** Reports events that a measurement partner follows. */
object MMPUtil {
    /** Reports [source] when a partner id is set for it; true when reported. */
    @JvmStatic
    fun report(source: EventDataSource): Boolean {
        MMPIDHandler.getMMPIDBy(source.operation, source.page_type, source.page_section, source.target_type)
            ?: return false
        TrackerFactory.getUbtTracker().report(source)
        return true
    }

    /** Reports the deferred deep link the partner resolved (its values as the event data). */
    @JvmStatic
    fun handleDDL(data: Map<*, *>) {
        val source = EventDataSource()
        source.operation = "action_ddl"
        source.data = data.entries.associate { it.key.toString() to it.value }
        TrackerFactory.getUbtTracker().report(source)
    }
}
