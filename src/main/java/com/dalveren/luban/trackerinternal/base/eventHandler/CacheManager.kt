/*
 * Gives the event tasks one shared database helper and the column list, and runs deletes on the
 * repository thread pool. The helper is built on the first getHelper call. If building it throws,
 * null is kept and returned from then on, and callers read null as no database.
 */
package com.dalveren.luban.trackerinternal.base.eventHandler

import android.database.sqlite.SQLiteOpenHelper
import com.dalveren.luban.trackerinternal.TrackerSdk
import com.dalveren.luban.trackerinternal.base.data.EventDatabaseHelper
import com.dalveren.luban.trackerinternal.base.manager.ThreadPools
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

internal object CacheManager {
    private val helperLazy: Lazy<EventDatabaseHelper?> = lazy {
        try {
            val app = TrackerSdk.getInstance().appContext
            EventDatabaseHelper(app)
        } catch (e: Exception) {
            null
        }
    }

    fun getHelper(): SQLiteOpenHelper? {
        return helperLazy.value
    }

    val COLUMNS: Array<String> = arrayOf<String>(
        "ID",
        "CREATED_AT",
        "VALUE",
        "TYPE"
    )

    /**
     * The returned Future yields the deleted row count once the task has run on
     * ThreadPools.repositoryService.
     */
    fun removeByIds(idList: Set<Int>): Future<Int> {
        val repositoryService: ExecutorService = ThreadPools.repositoryService
        val task = EventDeleteTask(idList)
        return repositoryService.submit(task)
    }
}
