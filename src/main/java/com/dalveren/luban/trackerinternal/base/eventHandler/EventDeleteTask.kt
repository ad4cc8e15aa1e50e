/*
 * Deletes the event rows whose ID is in the given set and returns how many went. An empty set, no
 * helper or any exception gives 0.
 */
package com.dalveren.luban.trackerinternal.base.eventHandler

import android.text.TextUtils
import java.util.concurrent.Callable

internal class EventDeleteTask(private val idSet: Set<Int>) :
    Callable<Int> {
    override fun call(): Int {
        try {
            if (idSet.isEmpty()) {
                return 0
            }
            val helper = CacheManager.getHelper()
            val writableDatabase = helper?.writableDatabase ?: return 0
            // Example: ids {3, 7} give "ID IN (3, 7)".
            val whereClause = "ID IN (" + TextUtils.join(", ", idSet) + ")"
            val result = writableDatabase.delete("event", whereClause, null)
            return result
        } catch (e: Exception) {
            // nothing deleted
        }
        return 0
    }
}
