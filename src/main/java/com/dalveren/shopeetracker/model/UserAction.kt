package com.dalveren.shopeetracker.model

import com.dalveren.shopeetracker.eventhandler.EventStore
import com.dalveren.shopeetracker.interfaces.TaskWrapper
import com.dalveren.shopeetracker.manager.ExecutorsManager

/** One record for the tracker; [log] builds its data on the data service and keeps it for upload. */
abstract class UserAction(val timestamp: Long) {
    /** The event type the record is kept and sent under (see EventTypeStrategyManager). */
    open val type: Int
        get() = 0

    abstract fun getActionData(): String

    fun log() {
        ExecutorsManager.getDataService().execute(TaskWrapper.wrap(Runnable {
            EventStore.add(type, getActionData(), if (timestamp > 0) timestamp else System.currentTimeMillis())
        }))
    }
}
