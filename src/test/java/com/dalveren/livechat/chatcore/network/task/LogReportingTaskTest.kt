package com.dalveren.livechat.chatcore.network.task

import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.livechat.chatcommon.interfaces.ChatAppInfoProvider
import com.dalveren.livechat.chatcommon.proto.ApplicationInfo
import com.dalveren.livechat.chatcore.entity.ChatCheckEntity
import com.dalveren.livechat.chatcore.entity.NullEntity
import com.dalveren.livechat.chatcore.entity.ResponseMessage
import com.dalveren.livechat.chatcore.network.executor.NetworkData
import com.dalveren.livechat.chatcore.network.service.ChatService
import com.dalveren.livechat.chatcore.util.LogReportingUtils
import com.google.gson.JsonParser
import okhttp3.Request
import okhttp3.RequestBody
import okio.Buffer
import okio.Timeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class LogReportingTaskTest {
    private val sentBodies = ArrayList<String>()

    private val service = object : ChatService {
        override fun fetchUserSession(headers: Map<String, String>): Call<NetworkData<ChatCheckEntity>> = throw UnsupportedOperationException()
        override fun fetchChatMessages(headers: Map<String, String>): Call<NetworkData<ResponseMessage>> = throw UnsupportedOperationException()
        override fun endChat(headers: Map<String, String>, body: RequestBody): Call<NetworkData<NullEntity>> = throw UnsupportedOperationException()
        override fun reportLog(body: RequestBody): Call<NetworkData<NullEntity>> {
            val buffer = Buffer()
            body.writeTo(buffer)
            sentBodies.add(buffer.readUtf8())
            return DoneCall()
        }
    }

    private class DoneCall : Call<NetworkData<NullEntity>> {
        override fun execute(): Response<NetworkData<NullEntity>> = Response.success(null)
        override fun enqueue(callback: Callback<NetworkData<NullEntity>>) {}
        override fun isExecuted() = true
        override fun cancel() {}
        override fun isCanceled() = false
        override fun clone(): Call<NetworkData<NullEntity>> = DoneCall()
        override fun request(): Request = Request.Builder().url("http://127.0.0.1/").build()
        override fun timeout(): Timeout = Timeout.NONE
    }

    @Before
    fun setUp() {
        LogReportingUtils.logQueue.clear()
        ServiceRouter.register(ChatAppInfoProvider::class.java) {
            object : ChatAppInfoProvider {
                override fun getApplicationInfo() = ApplicationInfo("TH", "test", "3.1", "th")
                override fun getAppName() = "app"
            }
        }
    }

    @After
    fun tearDown() {
        ServiceRouter.clear()
        LogReportingUtils.logQueue.clear()
    }

    @Test
    fun plainLogsWaitInTheQueueUntilFiveThenGoOutInOneBatch() {
        val task = LogReportingTask(service)
        for (i in 1..5) {
            task.createCall(SessionLog("key-1", "line $i", false), LogReportingTask.noOpCallback)
        }
        assertTrue(sentBodies.isEmpty())
        assertEquals(5, LogReportingUtils.logQueue.size)

        task.createCall(SessionLog("key-1", "line 6", false), LogReportingTask.noOpCallback)

        assertEquals(1, sentBodies.size)
        val batch = JsonParser.parseString(sentBodies[0]).asJsonArray
        assertEquals(6, batch.size())
        assertTrue(batch[5].asJsonObject.get("content").asString.endsWith("|line 6"))
        val first = batch[0].asJsonObject
        assertEquals("INFO", first.get("level").asString)
        assertEquals("[CsChannel-LiveChat]|nativeBubble|key-1|3.1|TH|line 1", first.get("content").asString)
        assertTrue(LogReportingUtils.logQueue.isEmpty())
    }

    @Test
    fun aFlaggedLogSendsWhatIsQueuedAtOnce() {
        val task = LogReportingTask(service)
        task.createCall(SessionLog("key-2", "queued", false), LogReportingTask.noOpCallback)

        task.createCall(SessionLog("key-2", "ended", true), LogReportingTask.noOpCallback)

        assertEquals(1, sentBodies.size)
        val batch = JsonParser.parseString(sentBodies[0]).asJsonArray
        assertEquals(2, batch.size())
        assertTrue(batch[0].asJsonObject.get("content").asString.endsWith("|queued"))
        assertTrue(batch[1].asJsonObject.get("content").asString.endsWith("|ended"))
    }
}
