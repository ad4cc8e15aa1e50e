/*
 * Turns dump, upload, ceiling and leak callbacks into memory events reported through PbReporter.
 * Each callback builds a fresh MemoryEventCache. It stores the MemoryEventType's ordinal as
 * eventType and its name as eventName, adds a key, reasons or extra text, and wraps the event in
 * MemoryEventPbInfo for reporting. run() reads the sample rate and feature switch that every
 * report call passes along, then adds the task to KoomUploader's listener list.
 */
package com.dalveren.luban.module.koom.business.event

import android.os.Looper
import androidx.core.view.v0
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.koom.KoomCellingListener
import com.dalveren.luban.common.koom.KoomDumpListener
import com.dalveren.luban.common.koom.KoomLeakListener
import com.dalveren.luban.common.utils.thread.ThreadUtils
import com.dalveren.luban.module.koom.business.celling.CellingReasons
import com.dalveren.luban.module.koom.business.celling.CellingType
import com.dalveren.luban.module.koom.business.celling.watcher.FdWatcher
import com.dalveren.luban.module.koom.business.upload.KoomUploader
import com.dalveren.luban.module.koom.data.MemoryEventCache
import com.dalveren.luban.module.koom.data.MemoryEventPbInfo
import com.dalveren.luban.module.koom.data.MemoryEventType
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.report.reporter_pb.PbReporter
import com.dalveren.luban.toggle.FeatureToggles
import java.io.File

internal class KoomEventListenerTask(property: TaskProperty) : BaseTask(property),
    KoomDumpListener, KoomCellingListener, KoomLeakListener {
    companion object {
        private const val TAG = "KOOM_KoomEventListenerTask"
    }

    /**
     * Only errorMsg is placed in the event along with the key.
     */
    override fun onHeadDumpFailed(reportKey: String, errorCode: Int, errorMsg: String) {
        MemoryEventCache().also { event ->
            event.eventType = MemoryEventType.DUMP_FAIL.ordinal
            event.eventName = MemoryEventType.DUMP_FAIL.name
            event.key = reportKey
            event.errorMsg = errorMsg
            LLog.event(TAG, event, "onHeadDumpFailed")

            // Every report here passes v0.f and v0.e_3, which run() assigns; a callback that
            // arrives before run() passes whatever those fields held then.
            PbReporter.report(MemoryEventPbInfo(event), v0.f, v0.e_3)
        }
    }

    /**
     * Only reportKey, dumpCost and the file's length go into the event.
     */
    override fun onHeadDumped(
        reportKey: String,
        hprofFile: File,
        dumpCost: Long,
        fdInfo: String,
        threadInfo: String
    ) {
        MemoryEventCache().also { event ->
            event.eventType = MemoryEventType.DUMP_SUCCESS.ordinal
            event.eventName = MemoryEventType.DUMP_SUCCESS.name
            event.key = reportKey
            // Cost and file length joined by a colon, e.g. 1200 ms and 52428800 bytes give
            // "1200:52428800".
            event.extraInfo = "$dumpCost:${hprofFile.length()}"
            LLog.event(TAG, event, "onHeadDumped")

            PbReporter.report(MemoryEventPbInfo(event), v0.f, v0.e_3)
        }
    }

    override fun onHeadDumpTriggered(reportKey: String) {
        LLog.i(
            TAG,
            "onHeadDumpTriggered"
        )

        MemoryEventCache().also { event ->
            event.eventType = MemoryEventType.DUMP_START.ordinal
            event.eventName = MemoryEventType.DUMP_START.name
            event.key = reportKey

            PbReporter.report(
                MemoryEventPbInfo(event),
                v0.f,
                v0.e_3
            )
        }
    }

    override fun onUploadStart(fileKey: String) {
        LLog.i(
            TAG,
            "onUploadStart"
        )

        MemoryEventCache().also { event ->
            event.eventType = MemoryEventType.UPLOAD_START.ordinal
            event.eventName = MemoryEventType.UPLOAD_START.name
            event.key = fileKey

            PbReporter.report(
                MemoryEventPbInfo(event),
                v0.f,
                v0.e_3
            )
        }
    }

    override fun onUploadFail(fileKey: String, errorCode: Int) {
        LLog.i(
            TAG,
            "onUploadFail"
        )

        MemoryEventCache().also { event ->
            event.eventType = MemoryEventType.UPLOAD_FAIL.ordinal
            event.eventName = MemoryEventType.UPLOAD_FAIL.name
            event.key = fileKey
            // The numeric error code is stored as text in extraInfo.
            event.extraInfo = errorCode.toString()

            PbReporter.report(
                MemoryEventPbInfo(event),
                v0.f,
                v0.e_3
            )
        }
    }

    override fun onUploadSuccess(fileKey: String) {
        LLog.i(
            TAG,
            "onUploadSuccess"
        )

        MemoryEventCache().also { event ->
            event.eventType = MemoryEventType.UPLOAD_SUCCESS.ordinal
            event.eventName = MemoryEventType.UPLOAD_SUCCESS.name
            event.key = fileKey

            PbReporter.report(
                MemoryEventPbInfo(event),
                v0.f,
                v0.e_3
            )
        }
    }

    override fun onCellingTracked(cellingMask: Int) {

        LLog.i(
            TAG,
            "onCellingTracked: $cellingMask"
        )

        // The when takes the first matching branch, so a mask with both FD and THREAD bits
        // attaches only fd info; with neither bit, extraInfo is empty.
        val cellingReasons = CellingReasons.of(cellingMask)
        val extraInfo = when {
            (CellingType.FD.mask and cellingMask) != 0 -> {
                // dump fd info
                FdWatcher.fdInfo()
            }
            (cellingMask and CellingType.THREAD.mask) != 0 -> {
                // dump thread info
                ThreadUtils.threadInfo()
            }
            else -> ""
        }
        LLog.i(TAG, "cellingReasons: $cellingReasons, extraInfo: $extraInfo")

        MemoryEventCache().also { event ->
            event.eventType = MemoryEventType.TRACK_CEILING.ordinal
            event.eventName = MemoryEventType.TRACK_CEILING.name
            event.cellingReasons = cellingReasons.toString()
            event.extraInfo = extraInfo

            PbReporter.report(
                MemoryEventPbInfo(event),
                v0.f,
                v0.e_3
            )
        }
    }

    override fun onLeakTracked(leakKeys: List<Triple<String, String, String>>) {
        LLog.i(
            TAG,
            "onLeakTracked"
        )

        MemoryEventCache().also { event ->
            event.eventType = MemoryEventType.TRACK_LEAK.ordinal
            event.eventName = MemoryEventType.TRACK_LEAK.name
            // Splits each triple across two fields. For [("a","b","c"), ("d","e","f")],
            // cellingReasons becomes "[a, d]" and extraInfo "[b_c, e_f]"; an empty list gives "[]"
            // for both.
            event.cellingReasons = leakKeys.map { it.first }.toString()
            event.extraInfo = leakKeys.map { "${it.second}_${it.third}" }.toString()

            PbReporter.report(
                MemoryEventPbInfo(event),
                v0.f,
                v0.e_3
            )
        }
    }

    /**
     * property.config must be a CcmsApmConfig.KoomMonitor, or the cast throws ClassCastException
     * before anything is assigned or registered.
     */
    override fun run() {
        LLog.i(
            TAG,
            "KoomEventListenerTask run $property"
        )

        // report sample rate and switch shared by all memory events
        v0.e_3 = (property.config as CcmsApmConfig.KoomMonitor).event.sampleRate
        v0.f = FeatureToggles.FeatureKoomEventEnabled

        // Registration comes after the report settings are assigned, so events that arrive through
        // this list use the configured values.
        KoomUploader.listenerHolder.listeners().add(this)
    }
}
