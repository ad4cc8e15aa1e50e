package com.dalveren.app.apprl.routes

import android.app.Activity
import android.view.ViewGroup
import android.widget.ListView
import com.dalveren.appdirstat.AppDirStatActivity
import com.dalveren.appdirstat.data.SearchResult
import com.dalveren.navigator.routing.Route
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppDirStatRouteTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val base = activity.filesDir.parent!!

    private fun data(path: String) = JsonObject().apply { addProperty("path", path) }

    @Test
    fun aFilePathOpensTheBrowserOnItsDirectoryLargestFirst() {
        File(base, "stat/inner").mkdirs()
        File(base, "stat/small.txt").writeBytes(ByteArray(10))
        File(base, "stat/inner/big.bin").writeBytes(ByteArray(3000))

        val intent = AppDirStatRoute().createIntent(activity, Route("x"), data("/stat/small.txt"), true)
        val result = intent.getSerializableExtra("search-result-key") as SearchResult
        assertEquals("$base/stat", result.path)
        assertEquals(listOf("$base/stat", base), result.previousPaths.toList())

        val page = Robolectric.buildActivity(AppDirStatActivity::class.java, intent).setup().get()
        val list = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        assertEquals("inner/  2.9 KB", list.adapter.getItem(0))
        assertEquals("small.txt  10 B", list.adapter.getItem(1))

        // Back goes up to the app directory before it leaves the page.
        page.onBackPressed()
        assertEquals(base, page.title)
        assertFalse(page.isFinishing)
    }

    @Test
    fun aMissingPathGivesThePlainIntent() {
        val intent = AppDirStatRoute().createIntent(activity, Route("x"), data("nowhere"), true)
        assertFalse(intent.hasExtra("search-result-key"))
    }
}
