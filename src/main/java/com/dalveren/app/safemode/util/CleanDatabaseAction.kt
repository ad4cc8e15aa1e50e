package com.dalveren.app.safemode.util

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes every database of the app. Run with withContext on an IO dispatcher.
 */
class CleanDatabaseAction(private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (name in context.databaseList()) {
            context.deleteDatabase(name)
        }
    }
}
