package com.dalveren.app.ui.filepreview

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.dalveren.app.application.ShopeeApplication_
import com.dalveren.app.domain.interactor.FileDownloadInteractorTest
import com.tencent.mmkv.ShadowMMKV
import com.dalveren.filepreview.text.TextPreviewView
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import com.dalveren.core.context.FreshProcess
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import android.os.Looper
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopeeApplication_::class, shadows = [ShadowMMKV::class, ShadowMMKV.ShadowReLinker::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class FilePreviewActivityTest {

    // Tests share one process; a real start has a fresh one, so the one-application flag is cleared.
    @Before
    @After
    fun freshProcess() {
        FreshProcess.reset()
    }

    private fun find(view: View, type: Class<*>): View? {
        if (type.isInstance(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    @Test
    fun aLocalTextFileIsShownAsText() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "notes.txt").apply { writeText("a,b\n1,2\n") }
        val intent = Intent(RuntimeEnvironment.getApplication(), FilePreviewActivity::class.java)
            .putExtra("path", file.path)
            .putExtra("extrasJson", "{\"k\":\"v\"}")
        val activity = Robolectric.buildActivity(FilePreviewActivity::class.java, intent).setup().get()

        assertNotNull(find(activity.window.decorView, TextPreviewView::class.java))
        assertTrue(activity.extras == mapOf("k" to "v"))
    }

    /** A web file is downloaded, then shown; the download's reports reach the screen on the main thread. */
    @Test
    fun aWebFileIsDownloadedThenShown() {
        val port = FileDownloadInteractorTest.serveOnce("200 OK", "Content-Type: text/plain\r\n", "a,b\n1,2\n")
        val intent = Intent(RuntimeEnvironment.getApplication(), FilePreviewActivity::class.java)
            .putExtra("path", "http://127.0.0.1:$port/notes.txt")
        val activity = Robolectric.buildActivity(FilePreviewActivity::class.java, intent).setup().get()

        var shown: View? = null
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            shown = find(activity.window.decorView, TextPreviewView::class.java)
            if (shown != null) break
            Thread.sleep(25)
        }
        assertNotNull(shown)
    }

    @Test
    fun withoutAPathItCloses() {
        val activity = Robolectric.buildActivity(FilePreviewActivity::class.java).setup().get()

        assertTrue(activity.isFinishing)
    }
}
