package com.dalveren.luban.common.utils.portal

import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.filecache.strategy.FileCacheStrategy
import com.dalveren.luban.common.constant.EventType
import com.dalveren.luban.common.utils.context.AppContextHolder
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PortalReportUtilsTest {

    @Test
    fun aNonFatalErrorIsSavedWithItsStackAndTagsAndHandedToTheDefaultReporter() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        val cache = FileCacheService.create("non_fatal_test", FileCacheStrategy.defaultStrategy())
        val done = CountDownLatch(1)
        var handed: Triple<File?, String, String?>? = null

        PortalReportUtils.reportNonFatalData(
            IllegalStateException("bad state"),
            EventType.RN_CRASH,
            null,
            cache,
            { file, type, id -> handed = Triple(file, type, id); done.countDown(); Job() },
            customTags = mapOf("page" to "home"),
            customTag = "checkout",
        )

        assertTrue(done.await(10, TimeUnit.SECONDS))
        val (file, type, id) = handed!!
        assertEquals("default" to "NoId", type to id)
        val json = file!!.readText()
        assertTrue(json.contains("java.lang.IllegalStateException"))
        assertTrue(json.contains("bad state"))
        assertTrue(json.contains("\"page\":\"home\""))
        assertTrue(json.contains("\"customTag\":\"checkout\""))
        assertTrue(json.contains("\"type\":\"rn_crash\""))
    }
}
