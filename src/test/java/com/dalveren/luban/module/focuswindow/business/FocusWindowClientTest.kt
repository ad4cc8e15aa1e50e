package com.dalveren.luban.module.focuswindow.business

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Message
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.module.focuswindow.data.FocusStatus
import com.dalveren.luban.module.focuswindow.server.CoreService
import com.dalveren.luban.module.focuswindow.server.FocusWindowServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FocusWindowClientTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        AppContextHolder.appContext = app
        val binder = Robolectric.buildService(CoreService::class.java).create().get().onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CoreService::class.java), binder)
    }

    @After
    fun tearDown() {
        FocusWindowClient.skipBind = false
        FocusWindowClient.unbindMonitorService(app)
    }

    private fun availableMemory(bytes: Long) {
        val manager = app.getSystemService(ActivityManager::class.java)
        shadowOf(manager).setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = bytes })
    }

    private fun launchMessage() = Message.obtain().apply {
        arg1 = FocusStatus.LAUNCH.ordinal
        obj = 1000L
    }

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    @Test
    fun aBoundServiceReceivesTheStatusesTheAppSends() {
        availableMemory(4L shl 30)

        FocusWindowClient.bindMonitorService(app, launchMessage())
        await { FocusWindowClient.serviceClient != null }
        FocusWindowClient.sendStatus(FocusStatus.RESUME, 2000L, "home")
        await { FocusWindowServer.resumeState > 0 }

        assertEquals(1, shadowOf(app).boundServiceConnections.size)
        assertNotNull(FocusWindowClient.serviceClient)
        assertEquals(1, FocusWindowServer.resumeState)
    }

    @Test
    fun noServiceIsBoundWhenMemoryIsLow() {
        availableMemory(1L shl 20)

        FocusWindowClient.bindMonitorService(app, launchMessage())

        assertTrue(shadowOf(app).boundServiceConnections.isEmpty())
    }

    @Test
    fun noServiceIsBoundWhileBindingIsSkipped() {
        availableMemory(4L shl 30)
        FocusWindowClient.skipBind = true

        FocusWindowClient.bindMonitorService(app, launchMessage())

        assertTrue(shadowOf(app).boundServiceConnections.isEmpty())
    }
}
