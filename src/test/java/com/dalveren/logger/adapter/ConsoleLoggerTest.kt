package com.dalveren.logger.adapter

import android.util.Log
import com.dalveren.core.context.BaseContext
import com.dalveren.logger.factory.BBLoggerFactory
import com.dalveren.logger.formatter.MessageProvider
import com.dalveren.logger.manager.LoggerManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ConsoleLoggerTest {

    private val context = BaseContext("test", "test")

    @Before
    fun setUp() {
        ShadowLog.clear()
    }

    private fun messages(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun startupLoggerPrintsManagerCallsToConsole() {
        LoggerManager.setLoggerFactory(BBLoggerFactory())
        LoggerManager.getInstance().log(context, "PFBStatusView: ", "bundle sync start.")
        LoggerManager.getInstance().error(context, "SpLogCompressionManager", "Compress failed")

        assertEquals(listOf("bundle sync start."), messages("PFBStatusView: "))
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("SpLogCompressionManager").single().type)
    }

    @Test
    fun messageProviderWinsOverThrowableAndDebugNeedsResetLevel() {
        val logger = ConsoleLogger()
        logger.log(context, Log.INFO, "T", "given", RuntimeException("x"), false, MessageProvider { "provided" })
        logger.log(context, Log.INFO, "T", "given", RuntimeException("x"), false)
        logger.log(context, Log.DEBUG, "T", "debug before reset", null, false)
        logger.resetLevel()
        logger.log(context, Log.DEBUG, "T", "debug after reset", null, false)

        assertEquals(listOf("provided", "java.lang.RuntimeException: x", "debug after reset"), messages("T"))
    }
}
