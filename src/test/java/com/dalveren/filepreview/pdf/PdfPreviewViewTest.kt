package com.dalveren.filepreview.pdf

import android.app.Activity
import android.content.Context
import android.view.View
import com.dalveren.filepreview.FilePreviewController
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class PdfPreviewViewTest {

    /** Loads after construction, so its own fields are set before the first report. */
    class RecordingView(context: Context) : PdfPreviewView(context, FilePreviewController(), null) {
        val errors = mutableListOf<Int>()
        var succeeded = false

        override fun onError(code: Int, msg: String?) {
            errors.add(code)
        }

        override fun onSuccess() {
            succeeded = true
        }
    }

    @Test
    fun missingFileReportsCode2AndOpensNothing() {
        val view = RecordingView(RuntimeEnvironment.getApplication())
        view.loadFile(File("/no/such/file.pdf"))
        assertEquals(listOf(2), view.errors)
        assertFalse(view.succeeded)
    }

    @Test
    fun unreadableFileHidesTheProgressAndReportsAnError() {
        val file = Files.createTempFile("broken", ".pdf").toFile()
        file.writeText("not a pdf")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = RecordingView(activity)
        activity.setContentView(view)
        view.loadFile(file)
        view.controller.executor.submit {}.get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, view.binding.progressBar.visibility)
        assertEquals(listOf(1), view.errors)
        assertFalse(view.succeeded)
        file.delete()
    }

    @Test
    fun closingStopsTheRenderExecutor() {
        val file = Files.createTempFile("broken", ".pdf").toFile()
        val view = RecordingView(RuntimeEnvironment.getApplication())
        view.loadFile(file)
        view.onDestroy()
        assertFalse(view.controller.isActive)
        view.controller.executor.awaitTermination(5, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(view.controller.executor.isShutdown)
        file.delete()
    }
}
