package com.dalveren.app.util

import android.app.Activity
import android.widget.ImageView
import com.dalveren.materialdialogs.MaterialDialog
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ImageActionCallbackTest {
    @Test
    fun firstItemPostsImageAndEveryItemDismisses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val image = ImageView(activity)
        val received = mutableListOf<Any?>()
        val handler = EventHandler { received.add(it.data) }
        EventBus.register("ON_IMAGE_ACTION_ONE", handler, EventBus.BusType.NETWORK_BUS)
        try {
            val callback = ImageActionCallback(image)
            val dialog = MaterialDialog.Builder(activity).show()
            callback.onAction(dialog, 1)
            ShadowLooper.idleMainLooper()
            assertFalse(dialog.isShowing)
            assertEquals(0, received.size)

            val dialog2 = MaterialDialog.Builder(activity).show()
            callback.onAction(dialog2, 0)
            ShadowLooper.idleMainLooper()
            assertFalse(dialog2.isShowing)
            assertEquals(1, received.size)
            assertSame(image, received[0])
        } finally {
            EventBus.unregister("ON_IMAGE_ACTION_ONE", handler, EventBus.BusType.NETWORK_BUS)
        }
    }
}
