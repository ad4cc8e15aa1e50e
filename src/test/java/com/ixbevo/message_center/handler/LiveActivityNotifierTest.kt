package com.ixbevo.message_center.handler

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.dalveren.app.application.ShopeeApplication_
import com.dalveren.core.context.FreshProcess
import com.dalveren.core.servicerouter.ServiceRouter
import com.ixbevo.merge_common.services.ImageLoader
import com.tencent.mmkv.ShadowMMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = ShopeeApplication_::class, shadows = [ShadowMMKV::class, ShadowMMKV.ShadowReLinker::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class LiveActivityNotifierTest {
    // a push reaches the notifier in a started app, whose start sets up the SDK's log and the app context
    init { FreshProcess.reset() }
    private val context: Context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun setUp() {
        val images = object : ImageLoader {
            override fun displayImage(context: Context, url: String, imageView: ImageView) {}
            override fun loadBitmap(context: Context, url: String): Bitmap =
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        }
        ServiceRouter.register(ImageLoader::class.java) { images }
    }

    @After
    fun tearDown() {
        ServiceRouter.clear()
    }

    private fun model(id: String, timestamp: Long, title: String = "Top-up", redirect: String = "https://pay.example/order/1") =
        LiveActivityNotifier.LiveActivityModel(7, id, title, "Processing", "https://img.example/i.png", 40, 1, redirect, timestamp)

    @Test
    fun pushShowsOneTaggedNotificationPerActivity() {
        LiveActivityNotifier(model("order-1", 100L)).showNotification(context)
        LiveActivityNotifier(model("order-1", 200L, title = "Done")).showNotification(context)

        val shown = shadowOf(manager).activeNotifications.filter { it.tag == LiveActivityNotifier.GROUP_KEY }
        assertEquals(1, shown.size)
        assertEquals("order-1".hashCode(), shown[0].id)
    }

    @Test
    fun olderPushForTheSameActivityIsIgnored() {
        LiveActivityNotifier(model("order-2", 500L)).showNotification(context)
        val first = shadowOf(manager).getNotification(LiveActivityNotifier.GROUP_KEY, "order-2".hashCode())

        LiveActivityNotifier(model("order-2", 400L, title = "Stale")).showNotification(context)

        assertEquals(first, shadowOf(manager).getNotification(LiveActivityNotifier.GROUP_KEY, "order-2".hashCode()))
    }

    @Test
    fun pushWithoutUsableRedirectShowsNothing() {
        LiveActivityNotifier(model("order-3", 1L, redirect = "")).showNotification(context)

        assertEquals(null, shadowOf(manager).getNotification(LiveActivityNotifier.GROUP_KEY, "order-3".hashCode()))
    }
}
