/*
 * Reads up to limit cached events of one type from the event table, oldest ID first, and turns
 * each row into an EventCache. With no helper the list comes back empty. If an error stops the
 * loop, the rows read before it are kept.
 */
package com.dalveren.luban.trackerinternal.base.eventHandler

import android.database.Cursor
import com.dalveren.luban.trackerinternal.base.eventHandler.cache.EventCache
import java.util.concurrent.Callable

internal class EventLoadTask(private val eventType: Int, private val limit: Int) :
    Callable<ArrayList<EventCache>> {
    override fun call(): ArrayList<EventCache> {
        val eventList = ArrayList<EventCache>()
        try {
            val helper = CacheManager.getHelper()
            val readableDatabase = helper?.readableDatabase ?: return eventList
            // The limit becomes the SQL LIMIT. For example, type 1 with limit 50 gives at most 50
            // type-1 rows in ascending ID order.
            readableDatabase.query(
                "event",
                CacheManager.COLUMNS, "TYPE = ? ",
                arrayOf(eventType.toString()),
                null,
                null,
                "ID ASC",
                limit.toString()
            ).use { cursor: Cursor ->
                for (index in 0 until cursor.count) {
                    cursor.moveToPosition(index)
                    // Columns are looked up by name, so the order of CacheManager.COLUMNS does not
                    // matter. A missing column throws and ends the read.
                    val id: Long = cursor.getLong(cursor.getColumnIndexOrThrow("ID"))
                    val data: String = cursor.getString(cursor.getColumnIndexOrThrow("VALUE"))
                    val type: Int = cursor.getInt(cursor.getColumnIndexOrThrow("TYPE"))
                    eventList.add(
                        EventCache(
                            id,
                            type,
                            data
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // return whatever was loaded so far
        }
        return eventList
    }
}
