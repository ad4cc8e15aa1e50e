package com.ixbevo.notification.handler

import com.dalveren.sdk.util.SdkUtil
import com.google.gson.JsonSyntaxException
import com.ixbevo.merge_common.log.LogService
import com.ixbevo.merge_common.services.message.PushMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class PushLogCmdHandlerTest {
    private val uploaded = ArrayList<String?>()
    private var failWith: RuntimeException? = null

    private val logService = object : LogService {
        override fun d(tag: String?, message: String?) {}
        override fun i(tag: String?, message: String?) {}
        override fun w(tag: String?, message: String?) {}
        override fun e(tag: String?, message: String?) {}
        override fun e(tag: String?, message: String?, throwable: Throwable?) {}
        override fun forceUploadLog() {}
        override fun uploadLog(content: String?) {
            failWith?.let { throw it }
            uploaded.add(content)
        }
    }

    @After
    fun tearDown() {
        SdkUtil.logService = null
    }

    @Test
    fun pushedLogCommandUploadsItsContent() {
        SdkUtil.logService = logService
        PushLogCmdHandler().onMessage(PushMessage(1L, "log", 9, "{\"days\":2}"))
        assertEquals(listOf("{\"days\":2}"), uploaded)
    }

    @Test
    fun badLogCommandContentIsLoggedNotThrown() {
        SdkUtil.logService = logService
        failWith = JsonSyntaxException("bad content")
        PushLogCmdHandler().onMessage(PushMessage(2L, "log", 9, "not json"))
        assertEquals(emptyList<String?>(), uploaded)
    }
}
