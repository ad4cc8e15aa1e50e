package com.dalveren.luban.module.anr.business

import android.os.Looper
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.block.BlockDetector
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.module.javacrash.data.JavaCrashInfo
import java.io.File
import java.util.UUID

/**
 * The ANR watch shared by the ANR tasks: once [start]ed, the main thread is watched and a stretch
 * of at least [ANR_THRESHOLD_MS] in which it does not get back to its message queue counts as a
 * suspected ANR ([suspectedAnrCount], [lastAnrEndTime]) and is reported with the stack it was caught
 * at ([reportAnr]). [repeatFromMyPid] marks that the ANR being reported was raised again by this
 * same process; the converter then resets the page state it attaches.
 */
object AnrCommon {

    /** The time the system gives the main thread before it declares an ANR (millis). */
    const val ANR_THRESHOLD_MS = 5000L

    @JvmField
    @Volatile
    var repeatFromMyPid = false

    @Volatile
    var suspectedAnrCount = 0
        private set

    /** The end (uptime millis) of the last suspected ANR, 0 before any. */
    @Volatile
    var lastAnrEndTime = 0L
        private set

    private var detector: BlockDetector? = null

    /** Reports the ANR stacks handed to [reportAnr]; none until the ANR task sets its module. */
    @JvmField
    @Volatile
    var stackChecker: AnrStackChecker? = null

    /** Hands an ANR stack to [stackChecker]; false when there is none or it did not report. */
    @JvmStatic
    fun reportAnr(
        stackTrace: List<PortalInfo.StacktraceElement>?,
        key: String?,
        message: String?,
        flag: Boolean,
        extra: String?
    ): Boolean = stackChecker?.report(stackTrace, key, message, flag, extra) ?: false

    /** The saved ANR base info (portal JSON) under the cache dir, null when there is none. */
    @JvmStatic
    fun getBaseInfoFile(): File? = AppContextHolder.appContext
        ?.let { File(it.cacheDir, "luban/anr/base_info.json") }
        ?.takeIf { it.isFile }

    /** Starts the watch; later calls while it runs change nothing. */
    @JvmStatic
    @Synchronized
    fun start() {
        if (detector?.running == true) return
        val main = Looper.getMainLooper().thread
        detector = BlockDetector(ANR_THRESHOLD_MS, main, { begin, end, _ ->
            suspectedAnrCount++
            lastAnrEndTime = end
            LLog.warn(TAG, "main thread blocked for ${end - begin} ms, suspected ANR")
            reportAnr(JavaCrashInfo.stack(detector?.busyStack ?: emptyArray()), UUID.randomUUID().toString(),
                "main thread blocked for ${end - begin} ms", false, null)
        }, { main.isAlive })
        LLog.info(TAG, "ANR watch started")
    }

    private const val TAG = "ANR_Common"
}
