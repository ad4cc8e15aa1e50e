package com.dalveren.luban.module.fullload.business

import android.app.Activity
import android.view.KeyEvent
import android.view.MotionEvent
import com.dalveren.luban.module.fullload.business.gesture.GestureListener
import com.dalveren.luban.module.fullload.business.gesture.GestureListenerRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FullLoadModuleTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun tearDown() {
        GestureListenerRegistry.activityListeners.clear()
    }

    @Test
    fun touchesAndKeyPressesOfAPageReachItsGestureListeners() {
        val downs = ArrayList<String>()
        val dispatcher = GestureListenerRegistry.DispatchingListener(activity)
        dispatcher.listeners.add(object : GestureListener {
            override fun onDown() { downs.add("down") }
            override fun onMove() { downs.add("move") }
        })
        GestureListenerRegistry.activityListeners[activity.hashCode()] = dispatcher

        FullLoadModule.dispatchTouchEvent(activity, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        FullLoadModule.dispatchKeyEvent(activity, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A))
        FullLoadModule.dispatchKeyEvent(activity, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A))

        assertEquals(listOf("down", "down"), downs)
    }

    @Test
    fun aRestartStartsANewLoadAndBackEndsIt() {
        val key = activity.hashCode()
        FullLoadModule.onActivityRestart(activity)
        assertNotNull(FullLoadModule.getLoadStartTime(key))

        FullLoadModule.onKeyDown(activity, KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertNull(FullLoadModule.getLoadStartTime(key))
    }
}
