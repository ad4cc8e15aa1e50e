/*
 * Identifies the current process by name and tests it against known suffixes. The name is looked
 * up once, lazily, and each is-check compares against that cached value through isProcessNamed.
 * That check ignores case and returns false when the name is unknown.
 */
package com.dalveren.app.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.dalveren.app.application.ShopeeApplication
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader

object     ProcessUtils {
    private val currentProcessName: String? by lazy {
        getProcessName()
    }

    init {
        ShopeeApplication.getInstance()
    }

    val SPECIAL_PROCESS_SUFFIXES = listOf(
        ":push",
        ":QALSERVICE",
        ":playcore_missing_splits_activity",
        ":phoenix",
        ":safemode"
    )

    @JvmStatic
    fun getProcessName(): String? {
        // On API 28 and later the platform reports the name directly. Before that, the running
        // process list is scanned for this pid, and null is returned if the pid is absent or the
        // list is null.
        return if (Build.VERSION.SDK_INT >= 28) {
            Application.getProcessName()
        } else {
            val pid = Process.myPid()
            val info = ShopeeApplication.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE)
            var pName: String? = null // may be null
            val apps = (info as ActivityManager)
                .runningAppProcesses
            if (apps != null) {
                for (appProcess in apps) {
                    if (appProcess.pid == pid) {
                        pName = appProcess.processName
                    }
                }
            }
            pName
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun readCmdline(): String {
        var inputStream: BufferedReader? = null
        // Errors while opening or reading are returned as text starting with "exception::" rather
        // than thrown; only the close in finally can throw.
        return try {
            val path = "/proc/${Process.myPid()}/cmdline"
            inputStream = BufferedReader(
                InputStreamReader(
                    FileInputStream(path),
                    "iso-8859-1"
                )
            )
            val cmdBuilder = StringBuilder()
            var c = inputStream.read()
            // Reading stops at the first NUL byte, which ends the first argument, or at end of
            // stream (-1); ISO-8859-1 maps each byte to one char.
            while (c > 0) {
                cmdBuilder.append(c.toChar())
                c = inputStream.read()
            }
            cmdBuilder.toString()
        } catch (t: Throwable) {
            "exception::$t"
        } finally {
            inputStream?.close()
        }
    }

    @JvmStatic
    fun getCachedProcessName(): String? {
        return currentProcessName
    }

    @JvmStatic
    fun isCoreService(): Boolean {
        return ":CoreService".isProcessNamed()
    }

    @JvmStatic
    fun isRenreRen(): Boolean {
        return "com.beeasy.renreren" == getCachedProcessName()
    }

    @JvmStatic
    fun isSafeMode(): Boolean {
        return ":safemode".isProcessNamed()
    }

    /** Whether this process's name ends with the suffix (":push", ":sync"...), case ignored. */
    @JvmStatic
    fun isProcess(suffix: String): Boolean = suffix.isProcessNamed()

    /** The app's main process, the one named after the package. */
    @JvmStatic
    fun isMainProcess(): Boolean = isRenreRen()

    /** One of the helper processes that skip the full app set-up (SPECIAL_PROCESS_SUFFIXES). */
    @JvmStatic
    fun isLightProcess(): Boolean = SPECIAL_PROCESS_SUFFIXES.any { it.isProcessNamed() }

    /** The process that sends tracking data. */
    @JvmStatic
    fun isTrackingProcess(): Boolean = ":tracking".isProcessNamed()

    /**
     * Example: a cached name ending in ":PUSH" matches ":push". When the lookup gave null, every
     * check is false.
     */
    fun String.isProcessNamed(): Boolean =
        getCachedProcessName()?.endsWith(this, true) ?: false
}
