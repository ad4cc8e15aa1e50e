package com.dalveren.luban.module.fullload.business.gesture

import android.app.Activity
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GestureListenerRegistryTest {

    private val events = ArrayList<String>()
    private val listener = object : GestureListener {
        override fun onDown() {
            events.add("down")
        }

        override fun onMove() {
            events.add("move")
        }
    }

    private fun event(x: Float, y: Float) = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0)

    @Test
    fun onlyAScrollOfMoreThan30PxOrAFlingCountsAsAMove() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dispatcher = GestureListenerRegistry.DispatchingListener(activity)
        dispatcher.listeners.add(listener)

        dispatcher.onDown(event(0f, 0f))
        dispatcher.onScroll(event(0f, 0f), event(20f, 25f), 0f, 0f)
        dispatcher.onScroll(event(0f, 0f), event(0f, 31f), 0f, 0f)
        dispatcher.onFling(event(0f, 0f), event(1f, 1f), 0f, 0f)

        assertEquals(listOf("down", "move", "move"), events)
    }
}
