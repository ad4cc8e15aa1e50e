package com.dalveren.friends

import android.os.Looper
import android.provider.ContactsContract
import com.dalnezo.spp.ContactManagerFactoryTest.PhoneRows
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.ShopeeApplication_
import com.dalveren.app.plugin.PluginInitHelper
import com.dalveren.app.plugin.PluginRegistry2
import com.dalveren.app.util.friends.ContactResultInfo
import com.dalveren.core.context.FreshProcess
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.friendcommon.external.decouple_api.FriendNotifier
import com.dalveren.friendcommon.external.decouple_api.FriendOperationsApi
import com.dalveren.friendcommon.status.net.bean.FriendStatusParams
import com.dalveren.friends.phonecontact.service.GetContactService
import com.dalveren.friends.relation.FriendOperationsService
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.tencent.mmkv.ShadowMMKV
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The friends plugin's services: after a log-in the phone's contacts and the friend status reach the contact server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopeeApplication_::class, shadows = [ShadowMMKV::class, ShadowMMKV.ShadowReLinker::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class FriendsModuleServicesTest {
    private val server = ServerSocket(0)
    /** Each request as "METHOD path?query" and its body. */
    private val requests = LinkedBlockingQueue<Pair<String, String>>()

    @Before
    fun start() {
        FreshProcess.reset()
        System.setProperty("mall.url", "http://127.0.0.1:${server.localPort}/")
        Thread {
            while (!server.isClosed) {
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                socket.use {
                    val input = it.getInputStream().bufferedReader()
                    val line = input.readLine()
                    var length = 0
                    while (true) {
                        val header = input.readLine()
                        if (header.isNullOrEmpty()) break
                        if (header.startsWith("Content-Length:", true)) length = header.substringAfter(':').trim().toInt()
                    }
                    val body = CharArray(length).also { chars -> input.read(chars) }
                    requests.add(line.substringBeforeLast(' ') to String(body))
                    val answer = if (line.contains("refresh_friend_info")) """{"friends":[{"friend_uid":7,"friend_name":"Ana","status":1}]}""" else "{}"
                    it.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: ${answer.length}\r\n" +
                        "Connection: close\r\n\r\n$answer").toByteArray())
                }
            }
        }.start()
    }

    @After
    fun stop() {
        server.close()
        System.clearProperty("mall.url")
        FreshProcess.reset()
    }

    @Test
    fun afterALogInThePhonesContactsAndTheFriendStatusReachTheServer() {
        RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(PhoneRows::class.java, ContactsContract.AUTHORITY)
        PhoneRows.rows.clear()
        PhoneRows.rows.add(arrayOf(1L, "Ana", "0812 3456"))
        val done = LinkedBlockingQueue<ContactResultInfo>()
        EventBus.register("GET_CONTACT_INTERACTOR_DONE", EventHandler { done.add(it.data as ContactResultInfo) }, EventBus.BusType.NETWORK_BUS)
        // The friends plugin starts with the app's install-time plugins.
        PluginInitHelper.initLazyPlugin(PluginRegistry2.plugins.first { it.pluginId == "friends" })

        // What the log-in's end asks of the friends module (LoginProcessor), and the post-launch contact sync.
        ServiceRouter.getService(ShopeeApplication.getInstance().moduleContext, FriendNotifier::class.java)!!
            .updateFriendStatusCount(FriendStatusParams(true, false))
        GetContactService.start()

        val seen = (1..2).map { requests.poll(10, TimeUnit.SECONDS)!! }.toMap()
        assertTrue(seen.toString(), seen.containsKey("GET /api/v4/friend/get_friend_status?refresh_count=true&refresh_status=false"))
        val contacts = seen.getValue("POST /api/v4/friend/refresh_friend_info?count_type=2")
        assertTrue(contacts, contacts.contains("\"name\":\"Ana\"") && contacts.contains("\"displayAccount\":\"08123456\""))
        // the contact process ends with the phone's contact kept, and the friend the server answered stored
        // (the bus delivers its events on the main thread)
        var result: ContactResultInfo? = null
        for (i in 0 until 200) {
            if (result != null) break
            shadowOf(Looper.getMainLooper()).idle()
            result = done.poll(50, TimeUnit.MILLISECONDS)
        }
        assertEquals(1, result!!.batchSize)
        val operations = ServiceRouter.getService(FriendOperationsApi::class.java) as FriendOperationsService
        assertEquals(listOf(7L), operations.friends().map { it.friendUid })
    }
}
