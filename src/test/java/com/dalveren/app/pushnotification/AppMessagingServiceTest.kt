package com.dalveren.app.pushnotification

import android.app.NotificationManager
import android.content.Context
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.ShopeeApplication_
import com.dalveren.app.ui.auth2.LaunchTasks
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.core.context.FreshProcess
import com.google.firebase.messaging.RemoteMessage
import com.tencent.mmkv.ShadowMMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** A system push from the app's start: its data posts a notification whose tap opens its route; a new token is kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopeeApplication_::class, shadows = [ShadowMMKV::class, ShadowMMKV.ShadowReLinker::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppMessagingServiceTest {

    @Before
    @After
    fun freshProcess() {
        FreshProcess.reset()
    }

    @Test
    fun aPushPostsItsNotificationWhoseTapOpensItsRoute() {
        val app = RuntimeEnvironment.getApplication()
        LaunchTasks.await()
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val service = Robolectric.buildService(AppMessagingService::class.java).create().get()

        // a push with no data (mistake) posts nothing
        service.onMessageReceived(RemoteMessage.Builder("app").build())
        assertEquals(0, manager.allNotifications.size)

        service.onMessageReceived(RemoteMessage.Builder("app").setData(mapOf(
            "title" to "Paid", "content" to "You paid 5", "apprl" to "/native/NOTIFICATION_FOLDER?type=wallet")).build())
        val posted = manager.allNotifications.single()
        assertEquals("Paid", shadowOf(posted).contentTitle)
        assertEquals("You paid 5", shadowOf(posted).contentText)

        posted.contentIntent.send()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(HomeActivity_::class.java.name, opened.component!!.className)
        assertEquals("home?apprl=%2Fnative%2FNOTIFICATION_FOLDER%3Ftype%3Dwallet", opened.getStringExtra("redirect"))

        service.onNewToken("token-1")
        assertEquals("token-1", ShopeeApplication.getInstance().appComponent!!.deviceStore().mPref.getString("pn_token", null))
    }
}
