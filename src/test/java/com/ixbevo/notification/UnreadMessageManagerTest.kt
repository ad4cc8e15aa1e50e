package com.ixbevo.notification

import android.os.Looper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.ShopeeApplication_
import com.dalveren.app.ui.auth2.LaunchTasks
import com.dalveren.core.context.FreshProcess
import com.google.gson.JsonParser
import com.tencent.mmkv.ShadowMMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The unread count that a page posts through the app's notify bridge, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopeeApplication_::class, shadows = [ShadowMMKV::class, ShadowMMKV.ShadowReLinker::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class UnreadMessageManagerTest {

    @Before
    @After
    fun freshProcess() {
        FreshProcess.reset()
    }

    @Test
    fun aCountSetsTheBadgeAndAnythingElseChangesNothing() {
        RuntimeEnvironment.getApplication()
        LaunchTasks.await()
        val bridge = ShopeeApplication.getInstance().appComponent!!.notifyBridgeAddon().bridge
        for (unread in listOf("{}", "[]", "\"lots\"", "7")) {
            bridge.dispatch("UNREAD_MESSAGE_EVENT", JsonParser.parseString("{\"unread\":$unread}").asJsonObject)
        }

        val notifications = UnreadCountStore.instance
        val end = System.currentTimeMillis() + 5_000
        while (notifications.unreadCount != 7 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(7, notifications.unreadCount)
        assertEquals(7, notifications.getPreferences().getInt(UnreadCountStore.KEY_UNREAD_COUNT, 0))
    }
}
