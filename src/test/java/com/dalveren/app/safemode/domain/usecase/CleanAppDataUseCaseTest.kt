package com.dalveren.app.safemode.domain.usecase

import android.content.Context
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CleanAppDataUseCaseTest {

    @Test
    fun emptiesTheCacheAndDeletesTheDatabasesThenReportsSuccess() = runBlocking {
        val context: Context = RuntimeEnvironment.getApplication()
        val cached = File(context.cacheDir, "img/a.png").apply { parentFile!!.mkdirs(); writeText("x") }
        context.openOrCreateDatabase("notes.db", Context.MODE_PRIVATE, null).close()

        val results = CleanAppDataUseCase()(context).toList()

        assertEquals(listOf(Result.success(true)), results)
        assertFalse(cached.exists())
        assertTrue(context.cacheDir.exists())
        assertFalse(context.databaseList().contains("notes.db"))
    }
}
