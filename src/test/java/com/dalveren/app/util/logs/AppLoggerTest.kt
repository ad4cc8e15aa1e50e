package com.dalveren.app.util.logs

import android.app.Application
import com.dalveren.addon.logger.LogService
import com.dalveren.addon.logger.proto.LogSourceEvent
import com.dalveren.core.context.BaseContext
import com.dalveren.logger.adapter.LoggerAdapter
import com.dalveren.logger.config.LoggerConfig
import com.dalveren.logger.factory.LoggerFactory
import com.dalveren.logger.manager.LoggerManager
import com.dalveren.logger.uploader.AptLogRequest
import com.dalveren.logger.uploader.UploadErrorCallback
import com.dalveren.logger.uploader.UploadListener
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppLoggerTest {

    private class Entry(val tag: String, val message: String, val payload: Any?, val share2File: Boolean, val args: List<Any>)

    private class RecordingAdapter : LoggerAdapter {
        val entries = mutableListOf<Entry>()
        var request: AptLogRequest? = null
        var uploadListener: UploadListener? = null
        var uploadErrorCallback: UploadErrorCallback? = null

        override fun init(application: Application, config: LoggerConfig?) {}
        override fun log(context: BaseContext, level: Int, tag: String, message: String, throwable: Any?, share2File: Boolean, vararg args: Any) {
            entries.add(Entry(tag, message, throwable, share2File, args.toList()))
        }
        override fun resetLevel() {}
        override fun handleUploadTask(context: BaseContext, request: AptLogRequest, callback: UploadErrorCallback?) {
            this.request = request
            uploadErrorCallback = callback
        }
        override fun upload(context: BaseContext, autoDelete: Boolean, callback: UploadListener?) {
            uploadListener = callback
        }
    }

    private val context = BaseContext("test", "test")
    private val adapter = RecordingAdapter()

    @Before
    fun setUp() {
        LoggerManager.setLoggerFactory(object : LoggerFactory {
            override fun createAdapters(): List<LoggerAdapter> = listOf(adapter)
        })
    }

    @Test
    fun logWithCallbackLogsOnceWithOrWithoutCallback() {
        val callback = LogService.SuccessCallback { }
        AppLogger.INSTANCE.logWithCallback(context, "WBRQ", "payload-object", callback)
        AppLogger.INSTANCE.logWithCallback(context, "WBRQ", 42, null)

        assertEquals(2, adapter.entries.size)
        assertEquals(listOf<Any>(callback), adapter.entries[0].args)
        assertTrue(adapter.entries[1].args.isEmpty())
        assertEquals(42, adapter.entries[1].payload)
        assertTrue(adapter.entries.all { it.share2File })
    }

    @Test
    fun logErrorSendsStackTraceAsAnf() {
        AppLogger.INSTANCE.logError(context, IllegalStateException("boom"))

        val entry = adapter.entries.single()
        assertEquals("ANF", entry.tag)
        assertTrue(entry.payload.toString().contains("IllegalStateException: boom"))
    }

    @Test
    fun uploadLogsPassesSourceAndForwardsErrors() {
        val errors = mutableListOf<String>()
        val event = Gson().fromJson("{\"source\":7}", LogSourceEvent::class.java)
        AppLogger.INSTANCE.uploadLogs(context, event, object : LogService.UploadCallback {
            override fun onSuccess() {}
            override fun onError(error: String) {
                errors.add(error)
            }
        })

        assertEquals(7, adapter.request!!.code)
        adapter.uploadErrorCallback!!.onError("no network")
        assertEquals(listOf("no network"), errors)
    }

    @Test
    fun reportWithoutListenerDropsEvents() {
        AppLogger.INSTANCE.report(context, true, null)

        val listener = adapter.uploadListener!!
        listener.onStart()
        listener.onFilesUploaded(listOf(File("a.log"))) { }
        listener.onFailure(RuntimeException())
        assertNull((listener as UploadCallbackAdapter).listener)
    }

    @Test
    fun reportForwardsFileResultsToListener() {
        var received: List<File>? = null
        val listener = object : LogService.FileUploadListener {
            override fun onStart() {}
            override fun onFilesUploaded(files: List<File>, callback: (Map<File, Boolean>) -> Unit) {
                received = files
                callback(files.associateWith { true })
            }
            override fun onFailure(error: Throwable) {}
        }
        AppLogger.INSTANCE.report(context, false, listener)

        var results: Map<File, Boolean>? = null
        val files = listOf(File("b.log"))
        adapter.uploadListener!!.onFilesUploaded(files) { results = it }
        assertSame(files, received)
        assertEquals(mapOf(File("b.log") to true), results)
    }
}
