package com.dalveren.app.safemode.presentation.viewmodel

import org.robolectric.RuntimeEnvironment
import android.content.Context
import com.dalveren.app.safemode.domain.usecase.CleanAppDataUseCaseInvoke
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SafeModeRecoverViewModelTest {

    /** The reset empties the cache folder and the result reaches the screen as a success state. */
    @Test
    fun resetCleansCacheAndReportsSuccess() = runBlocking {
        val context = RuntimeEnvironment.getApplication() as Context
        val cached = File(context.cacheDir, "bundle.tmp").apply { writeText("x") }
        val viewModel = SafeModeRecoverViewModel()
        assertEquals(SafeModeRecoverState(success = false), viewModel.state.value)

        flow(CleanAppDataUseCaseInvoke(context))
            .onEach { ClearAppCacheCoroutine(viewModel).invoke(it) }
            .collect()

        assertFalse(cached.exists())
        assertEquals(SafeModeRecoverState(success = true), viewModel.resetResult.first())
    }

    /** A failed clean-up is shown as a failure state instead of escaping as an exception. */
    @Test
    fun failureBecomesFailedState() = runBlocking {
        val viewModel = SafeModeRecoverViewModel()
        ClearAppCacheCoroutine(viewModel).invoke(Result.failure(IllegalStateException("disk")))
        assertFalse(viewModel.resetResult.first().success)
        ClearAppCacheCoroutine(viewModel).invoke(Result.success(true))
        assertTrue(viewModel.resetResult.first().success)
    }
}
