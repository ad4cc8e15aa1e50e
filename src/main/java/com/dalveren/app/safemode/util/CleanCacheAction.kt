package com.dalveren.app.safemode.util

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * Empties the app's internal and external cache folders (the folders themselves stay). Run with
 * withContext on an IO dispatcher.
 */
class CleanCacheAction(private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (dir in listOf(context.cacheDir, context.externalCacheDir)) {
            dir?.listFiles()?.forEach { it.deleteRecursively() }
        }
    }
}
