package com.dalveren.addon.screenshot.impl

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.dalveren.addon.screenshot.ScreenshotController
import com.dalveren.addon.screenshot.ScreenshotEvent
import com.dalveren.addon.screenshot.ScreenshotListener
import com.ixtefen.android.appkit.logging.AppLogger
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Watches the device's images while started: a new image whose name or path says "screenshot"
 * is reported to every listener once. [currentPage] names the page on screen, for the log.
 */
class ScreenshotBridge(
    private val context: Context,
    private val currentPage: () -> Any?,
) : ScreenshotController {

    private val listeners = CopyOnWriteArrayList<ScreenshotListener>()
    private var observer: ContentObserver? = null
    private var lastReported: String? = null

    @Synchronized
    override fun start() {
        if (observer != null) return
        val watcher = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                onImageChanged(uri)
            }
        }
        context.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, watcher)
        observer = watcher
    }

    @Synchronized
    override fun stop() {
        val watcher = observer ?: return
        context.contentResolver.unregisterContentObserver(watcher)
        observer = null
    }

    override fun addListener(listener: ScreenshotListener): Boolean = listeners.addIfAbsent(listener)

    override fun removeListener(listener: ScreenshotListener): Boolean = listeners.remove(listener)

    override fun isRunning(): Boolean = observer != null

    /** Reports the changed image when it is a screenshot not reported before. */
    fun onImageChanged(uri: Uri?) {
        val name = uri?.let { latestImageName(it) } ?: uri?.toString() ?: return
        if (!name.contains("screenshot", ignoreCase = true) || name == lastReported) return
        lastReported = name
        AppLogger.d("screenshot on " + currentPage())
        val event = ScreenshotEvent()
        listeners.forEach { it.onScreenshot(event) }
    }

    private fun latestImageName(uri: Uri): String? = try {
        context.contentResolver.query(
            uri, arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME),
            null, null, MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                (0 until cursor.columnCount).mapNotNull { cursor.getString(it) }.joinToString("/")
            } else null
        }
    } catch (e: Exception) {
        null
    }
}
