package com.ixbevo.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import base.MessageTcpV2
import com.dalveren.app.application.ShopeeApplication_
import com.dalveren.app.ui.auth2.LaunchTasks
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.core.context.FreshProcess
import com.facebook.soloader.ShadowSoLoader
import com.ixbevo.loginservice.core.LoginController
import com.ixbevo.merge_common.services.user.LoginStatus
import com.ixbevo.tcp.TcpManager
import com.ixbevo.tcp.model.TcpPacket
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
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.Executors

/**
 * The TCP push channel from the app's start, pointed at a local socket by "renreren.push.tcp": after a
 * log-in it connects; a framed code-1 push posts a notification whose tap opens its route, and a code-2
 * push takes down the one it names (and none when it names none).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopeeApplication_::class, shadows = [ShadowMMKV::class, ShadowMMKV.ShadowReLinker::class, ShadowSoLoader::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class PushChannelFromStartTest {
    private val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())

    @Before
    fun freshProcess() {
        FreshProcess.reset()
        // a fresh process has not set the channel up yet
        TcpManager.getInstance().connected.set(false)
        System.setProperty("renreren.push.tcp", "127.0.0.1:${server.localPort}")
    }

    @After
    fun endApp() {
        LoginController.getInstance().updateStatus(LoginStatus.LOGOUT, null)
        TcpManager.getInstance().dispatcher?.connection?.disconnectTcp()
        System.clearProperty("renreren.push.tcp")
        server.close()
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

    private fun push(socket: Socket, code: Int, title: String, body: String) {
        val message = MessageTcpV2.PushMessage.newBuilder().setNotiCode(code).setTaskName(title).setBody(body).build()
        socket.getOutputStream().apply { write(TcpPacket(2, message.toByteArray()).toBytes()!!); flush() }
    }

    @Test
    fun afterALogInAFramedPushPostsItsNotificationAndACode2PushTakesItDown() {
        val app = RuntimeEnvironment.getApplication()
        LaunchTasks.await()
        val accepted = Executors.newSingleThreadExecutor().submit<Socket> { server.accept() }
        // what the OTP log-in does once the user is in
        LoginController.getInstance().updateStatus(LoginStatus.LOGIN, null)
        assertTrue(waitFor { accepted.isDone })
        val socket = accepted.get()

        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        push(socket, 1, "Paid", "{\"content\":\"You paid 5\",\"apprl\":\"/native/wallet\",\"noti_id\":\"n1\"}")
        // plain text content (no JSON) is shown as it is
        push(socket, 1, "Hello", "Plain text")
        assertTrue(waitFor { manager.allNotifications.size == 2 })
        val paid = manager.allNotifications.single { shadowOf(it).contentTitle == "Paid" }
        assertEquals("You paid 5", shadowOf(paid).contentText)
        paid.contentIntent.send()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(HomeActivity_::class.java.name, opened.component!!.className)
        assertEquals("home?apprl=%2Fnative%2Fwallet", opened.getStringExtra("redirect"))

        // an empty body names none of them
        push(socket, 2, "", "")
        push(socket, 2, "", "{\"noti_id\":\"n1\"}")
        assertTrue(waitFor { manager.allNotifications.size == 1 })
        assertEquals("Plain text", shadowOf(manager.allNotifications.single()).contentText)
    }
}
