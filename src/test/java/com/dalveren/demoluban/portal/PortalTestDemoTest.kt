package com.dalveren.demoluban.portal

import android.app.Application
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.dalveren.luban.common.utils.context.AppContextHolder
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PortalTestDemoTest {

    @After
    fun tearDown() {
        AppContextHolder.debugMode = false
        AppContextHolder.appContext = null
    }

    @Test
    fun portalBroadcastOfTypeThreeSendsTheAnrBroadcast() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.appContext = app
        AppContextHolder.debugMode = true
        PortalTestDemo().registerReceivers()

        app.sendBroadcast(Intent("com.dalveren.luban.portal").putExtra("type", 3))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "test.Anr.broadcast.receiver" })
    }
}
