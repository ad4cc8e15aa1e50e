package com.dalveren.luban.litewindow

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.InputEvent
import android.view.MotionEvent
import android.view.WindowManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LiteWindowTest {

    private val events = ArrayList<String>()
    private val inputs = ArrayList<InputEvent?>()

    private val status = object : IWindowStatus {
        override fun onWindowShow(liteWindow: LiteWindow) {
            events.add("show")
        }

        override fun onWindowDismiss(liteWindow: LiteWindow, maybeShowAgain: Boolean) {
            events.add("dismiss again=$maybeShowAgain")
        }
    }

    private fun shownWindow(durationMillis: Int): Pair<Activity, LiteWindow> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val window = LiteWindow(activity, Handler(Looper.getMainLooper()))
        val params = WindowManager.LayoutParams().apply { width = 10; height = 10 }
        window.add(params, durationMillis, object : IInputListener {
            override fun onInputEvent(inputEvent: InputEvent?) {
                inputs.add(inputEvent)
            }
        }, status)
        shadowOf(Looper.getMainLooper()).idle()
        return activity to window
    }

    @Test
    fun theWindowTakesTheTouchesOfThePageUntilItsTimeRunsOut() {
        val (activity, _) = shownWindow(500)
        val views = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views
        assertEquals(listOf("show"), events)

        val now = SystemClock.uptimeMillis()
        views.last().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertEquals(1, inputs.size)

        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS)
        assertEquals(listOf("show", "dismiss again=true"), events)
    }

    @Test
    fun aRemovedWindowIsGoneForGood() {
        val (_, window) = shownWindow(0)

        window.remove()
        shadowOf(Looper.getMainLooper()).idle()
        window.remove()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("show", "dismiss again=false"), events)
        assertTrue(inputs.isEmpty())
    }
}
