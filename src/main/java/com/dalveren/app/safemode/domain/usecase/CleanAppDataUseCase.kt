/*
 * Clears app data as a cold flow: each collection runs the cache action and then the database
 * action on Dispatchers.IO, waits two seconds, then emits Result.success(true), while an exception
 * from either action reaches the collector instead of being emitted.
 */
package com.dalveren.app.safemode.domain.usecase

import android.content.Context
import com.dalveren.app.safemode.util.CleanCacheAction
import com.dalveren.app.safemode.util.CleanDatabaseAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class CleanAppDataUseCase {

    operator fun invoke(
        context: Context
    ): Flow<Result<Boolean>> = flow {
        withContext(Dispatchers.IO, CleanCacheAction(context))
        withContext(Dispatchers.IO, CleanDatabaseAction(context))
        delay(2000)
        emit(Result.success(true))
    }
}
