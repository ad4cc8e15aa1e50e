package com.ixbevo.merge_common.utils

import android.app.Activity
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AutoSizeTest {

    class Listed : Activity()

    @Test
    fun listedActivitiesGetTheTargetDensityOnCreate() {
        val app = RuntimeEnvironment.getApplication() as Application
        val system = app.resources.displayMetrics.density
        AutoSize.init(app, 400f, setOf(Listed::class.java.name))

        val listed = Robolectric.buildActivity(Listed::class.java).create().get()
        val expected = app.resources.displayMetrics.widthPixels / 400f
        assertEquals(expected, listed.resources.displayMetrics.density, 0.001f)
        assertEquals((160 * expected).toInt(), listed.resources.displayMetrics.densityDpi)
        assertEquals(2.0f, system, 0.001f)
    }
}
