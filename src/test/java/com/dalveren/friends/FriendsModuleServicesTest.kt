package com.dalveren.friends

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import com.beeasy.renreren.R
import com.dalveren.app.application.ShopeeApplication_
import com.dalveren.app.sdk.modules.FriendsStatusProvider
import com.dalveren.app.security.TestKeyStoreProvider
import com.dalveren.app.ui.auth2.LaunchTasks
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_
import com.dalveren.app.ui.auth2.whatsapp.helper.WhatsappEntryHelper
import com.dalveren.core.context.FreshProcess
import com.ixbevo.merge_common.ui.edittext.SppTextInputLayout
import com.ixbevo.network.gateway.api.GatewayApi
import com.ixbevo.widget.edittext.VerifyCodeEditText
import com.renreren.loginserver.LocalEnvironment
import com.renreren.loginserver.LoginServer
import com.tencent.mmkv.ShadowMMKV
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.regex.Pattern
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
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The friends plugin's services after an auth2 log-in (its OTP calls and log-in at the log-in stand-in): the
 * log-in asks the contact server (a local one that hands the log-in pages' calls on to the stand-in) for the
 * friend status, and the answered status is what FriendsStatusProvider reads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopeeApplication_::class, shadows = [ShadowMMKV::class, ShadowMMKV.ShadowReLinker::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class FriendsModuleServicesTest {
    private val server = ServerSocket(0)
    private val standIn = LoginServer.start(0)
    /** Each friend status request as "METHOD path?query". */
    private val requests = LinkedBlockingQueue<String>()
    private val console = ByteArrayOutputStream()
    private val systemOut = System.out
    private val environmentBefore = GatewayApi.getManager().environmentSwitcher.current

    @Before
    fun start() {
        FreshProcess.reset()
        System.setProperty("mall.url", "http://127.0.0.1:${server.localPort}/")
        System.setProperty(LocalEnvironment.SETTING, standIn.url())
        System.setProperty("renreren.tcp", standIn.tcpAddress())
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) {
                console.write(b)
                systemOut.write(b)
            }
        }, true))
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
                    val body = CharArray(length).also { chars -> var n = 0; while (n < length) n += input.read(chars, n, length - n) }
                    val (method, path) = line.substringBeforeLast(' ').split(' ')
                    val (status, answer) = if (path.startsWith("/api/v4/friend/get_friend_status")) {
                        requests.add("$method $path")
                        200 to """{"unread_status":3,"unread_interactions":2,"last_updated_timestamp":1700000000,"interaction_last_updated_timestamp":1700000001}"""
                    } else {
                        val call = URL(standIn.url() + path).openConnection() as HttpURLConnection
                        call.requestMethod = method
                        if (method == "POST") call.apply { doOutput = true }.outputStream.write(String(body).toByteArray())
                        call.responseCode to (call.errorStream ?: call.inputStream).readBytes().decodeToString()
                    }
                    it.getOutputStream().write(("HTTP/1.1 $status -\r\nContent-Type: application/json\r\nContent-Length: ${answer.length}\r\n" +
                        "Connection: close\r\n\r\n$answer").toByteArray())
                }
            }
        }.start()
        TestKeyStoreProvider.install()
        RuntimeEnvironment.getApplication()
        LaunchTasks.await()
        LocalEnvironment.selectIfSet(GatewayApi.getManager().environmentSwitcher)
    }

    @After
    fun stop() {
        System.setOut(systemOut)
        server.close()
        standIn.stop()
        listOf("mall.url", LocalEnvironment.SETTING, "renreren.tcp").forEach { System.clearProperty(it) }
        GatewayApi.getManager().environmentSwitcher.current = environmentBefore
        WhatsappEntryHelper.entryPointRegistered.set(false)
        FreshProcess.reset()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            assertTrue(System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
    }

    @Test
    fun theFriendStatusAnsweredAfterAnAuth2LogInIsWhatFriendsStatusProviderReads() {
        // The auth2 phone log-in: its OTP step with the stand-in's printed OTP, then the sign-up and log-in over TCP.
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity_::class.java).putExtra("fromSource", "home")
        val page = Robolectric.buildActivity(LoginActivity_::class.java, intent).setup().get()
        waitFor { page.loginView2.terms != null }
        page.findViewById<SppTextInputLayout>(R.id.sppPhoneNumberLayout).editText!!.setText("+66812345679")
        page.findViewById<View>(R.id.btnLogin).performClick()
        var started: Intent? = null
        waitFor { shadowOf(page).nextStartedActivity?.also { started = it } != null }
        val otpPage = Robolectric.buildActivity(VerifyOtpActivity_::class.java, started).setup().get()
        val otp = Pattern.compile("OTP for 66812345679: (\\d{6})").matcher("")
        waitFor { otp.reset(console.toString()).find() }
        // A phone has been up for more than the OTP page's one-second tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        otpPage.findViewById<VerifyCodeEditText>(R.id.otpVerificationCode).setText(otp.group(1))
        // The account-exist answer over TCP: the stand-in knows no such phone, the page asks to sign up, and the sign-up logs in.
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        waitFor { requests.isNotEmpty() }
        assertEquals("GET /api/v4/friend/get_friend_status?refresh_count=true&refresh_status=true", requests.poll())
        waitFor { FriendsStatusProvider().friendsStatus.unreadStatus != 0 }
        val status = FriendsStatusProvider().friendsStatus
        assertEquals("3 2 1700000000 1700000001",
            with(status) { "$unreadStatus $unreadInteractions $lastUpdatedTimestamp $interactionLastUpdatedTimestamp" })
    }
}
