package com.dalveren.filepreview.text

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TextPreviewViewTest {

    private fun lifecycle(state: Lifecycle.State): Lifecycle {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry.createUnsafe(this)
            override val lifecycle: Lifecycle get() = registry
        }
        // A lifecycle reaches DESTROYED only through CREATED.
        if (state == Lifecycle.State.DESTROYED) owner.registry.currentState = Lifecycle.State.CREATED
        owner.registry.currentState = state
        return owner.registry
    }

    private fun shownText(view: TextPreviewView, expectChange: Boolean): String {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!expectChange || view.textView.text.isNotEmpty()) break
            Thread.sleep(10)
        }
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        return view.textView.text.toString()
    }

    @Test
    fun showsTheFileTextAndTheNoteForAFileThatCannotBeRead() {
        val context = RuntimeEnvironment.getApplication()
        val file = File.createTempFile("preview", ".csv").apply { writeText("a,b\n1,2\n") }
        val view = TextPreviewView(context, lifecycle(Lifecycle.State.RESUMED), file)
        assertEquals("a,b\n1,2\n", shownText(view, true))

        val missing = TextPreviewView(context, lifecycle(Lifecycle.State.RESUMED), File(file.parentFile, "gone.txt"))
        assertEquals(context.getString(com.beeasy.renreren.R.string.sp_preview_not_supported), shownText(missing, true))
    }

    @Test
    fun aDestroyedPageGetsNoText() {
        val context = RuntimeEnvironment.getApplication()
        val file = File.createTempFile("preview", ".txt").apply { writeText("text") }
        val view = TextPreviewView(context, lifecycle(Lifecycle.State.DESTROYED), file)
        assertEquals("", shownText(view, false))
    }
}
