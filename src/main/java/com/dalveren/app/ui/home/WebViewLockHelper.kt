/*
 * Repairs the lock file that WebView keeps in a process's data directory before the WebView is
 * used. checkWebViewLock builds the file path and does nothing if no such file exists. Otherwise
 * it tries an exclusive lock and releases it at once if it gets one. If the lock is held elsewhere
 * or any step throws, it deletes the file and recreates it through createLockFile. A single shared
 * instance is exposed through the lazy companion property.
 */
package com.dalveren.app.ui.home

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.apm.LuBanMgr
import java.io.File
import java.io.RandomAccessFile

class WebViewLockHelper {

    /**
     * Creates the file only when the caller's delete succeeded and the file is still absent;
     * creation errors are logged and reported, never thrown.
     */
    fun createLockFile(file: File, isDeleted: Boolean) {
        try {
            if (isDeleted && !file.exists())
                file.createNewFile()
        } catch (e: Exception) {
            AppLogger.log("create file fail exception===$e")
            LuBanMgr.getNonFatalTracker().reportException(e)
        }
    }

    @TargetApi(Build.VERSION_CODES.P)
    fun checkWebViewLock(context: Context, processName: String) {
        val dir = context.dataDir
        // processName is appended with no separator; for example, "_remote" gives
        // dataDir/app_webview_remote/webview_data.lock.
        val path =
            dir.absolutePath + "/app_webview" + processName + "/webview_data.lock"
        AppLogger.log("create file path ==$path")
        val webviewLockFile = File(path)
        if (webviewLockFile.exists()) {
            var randomAccessFile: RandomAccessFile? = null
            try {
                randomAccessFile = RandomAccessFile(
                    webviewLockFile,
                    "rw"
                )
                // tryLock returns null when another process holds the lock, and throws if this
                // process already holds an overlapping one; the throw lands in the catch below.
                val lock = randomAccessFile.channel.tryLock()
                if (lock != null) {
                    AppLogger.log("create file tryLock not null")
                    lock.close()
                } else {
                    AppLogger.log("create file tryLock null,create new file")
                    val deleted = webviewLockFile.delete()
                    createLockFile(webviewLockFile, deleted)

                }
            } catch (e: Exception) {
                AppLogger.log("create file fail exception==$e")
                LuBanMgr.getNonFatalTracker().reportException(e)
                var isDeleted = false
                if (webviewLockFile.exists()) {
                    isDeleted = webviewLockFile.delete()
                }
                AppLogger.log("create file fail,create new file, delete===$isDeleted")
                createLockFile(webviewLockFile, isDeleted)
            } finally {
                // Closing the file also closes its channel, and that releases any lock still held;
                // a failure while closing is ignored.
                runCatching { randomAccessFile?.close() }
            }
        }
    }

    companion object {
        val instance: WebViewLockHelper by lazy {
            WebViewLockHelper()
        }
    }
}
