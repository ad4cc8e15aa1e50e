package com.ixbevo.notification

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import com.dalveren.app.application.ShopeeApplication_
import com.dalveren.app.ui.auth2.LaunchTasks
import com.dalveren.core.context.FreshProcess
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.event.SdkEventData
import com.google.gson.JsonObject
import com.ixbevo.loginservice.core.LoginController
import com.ixbevo.merge_common.services.user.LoginStatus
import com.ixbevo.network.gateway.api.GatewayApi
import com.renreren.loginserver.LocalEnvironment
import com.sun.net.httpserver.HttpServer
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
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The unread count from the app's start: a log-in asks the message center (a local gateway here) for
 * it, and the count lands in the stored count and the launcher badge; an unread event that is not a
 * number changes nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopeeApplication_::class, shadows = [ShadowMMKV::class, ShadowMMKV.ShadowReLinker::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class UnreadCountFromStartTest {
    /** The launcher's badge provider, as a phone that shows badges has it. */
    class Launcher : ContentProvider() {
        override fun onCreate() = true
        override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
            badges.add(extras!!.getInt("app_badge_count"))
            return null
        }
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    companion object {
        val badges = CopyOnWriteArrayList<Int>()
    }

    private val gateway = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext(MessageCenterManager.UNREAD_PATH) { exchange ->
            val body = "{\"unread\":3}".toByteArray()
            exchange.responseHeaders.set("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    private val environmentBefore = GatewayApi.getManager().environmentSwitcher.current

    @Before
    fun freshProcess() {
        FreshProcess.reset()
        badges.clear()
        System.setProperty(LocalEnvironment.SETTING, "http://127.0.0.1:${gateway.address.port}")
    }

    @After
    fun endApp() {
        LoginController.getInstance().updateStatus(LoginStatus.LOGOUT, null)
        System.clearProperty(LocalEnvironment.SETTING)
        GatewayApi.getManager().environmentSwitcher.current = environmentBefore
        gateway.stop(0)
        FreshProcess.reset()
    }

    private fun waitFor(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(50)
        }
        return false
    }

    @Test
    fun aLogInBringsTheUnreadCountToTheBadge() {
        RuntimeEnvironment.getApplication()
        LaunchTasks.await()
        LocalEnvironment.selectIfSet(GatewayApi.getManager().environmentSwitcher)
        Robolectric.buildContentProvider(Launcher::class.java).create("com.android.badge")
        LoginController.getInstance().updateStatus(LoginStatus.LOGOUT, null)

        // what the OTP log-in does once the user is in
        LoginController.getInstance().updateStatus(LoginStatus.LOGIN, null)
        assertTrue(waitFor { badges.contains(3) })
        assertEquals(3, UnreadCountStore.instance.getPreferences().getInt(UnreadCountStore.KEY_UNREAD_COUNT, 0))

        // a count that is not a number is ignored
        ShopeeSdk.getInstance().post("UNREAD_MESSAGE_EVENT", SdkEventData(JsonObject().apply { addProperty("unread", "many") }))
        ShopeeSdk.getInstance().post("UNREAD_MESSAGE_EVENT", SdkEventData(JsonObject().apply { addProperty("unread", 5) }))
        assertTrue(waitFor { badges.contains(5) })
        assertEquals(setOf(3, 5), badges.toSet())
    }
}
