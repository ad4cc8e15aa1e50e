package com.ixtefen.android.uikit.tab.cell

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseTabCellTest {

    private class RecordingCell(activity: Activity) : BaseTabCell(activity) {
        val calls = mutableListOf<String>()
        override fun onTabCreate() { calls += "create" }
        override fun onTabShow() { calls += "show" }
        override fun onTabHide() { calls += "hide" }
    }

    /** The tab's content is created on the first show only; every show and hide is passed on. */
    @Test
    fun firstShowCreatesTheTabOnce() {
        val cell = RecordingCell(Robolectric.buildActivity(Activity::class.java).setup().get())
        cell.onShow()
        cell.onHide()
        cell.onShow()
        assertEquals(listOf("create", "show", "hide", "show"), cell.calls)
    }
}
