package com.dalveren.luban.common.koom

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/** Hands the steps of heap dumps and their uploads to the registered [listeners]. */
object KoomReporter {

    private val listeners = CopyOnWriteArrayList<KoomDumpListener>()

    fun listeners(): MutableList<KoomDumpListener> = listeners

    fun onHeadDumpTriggered(reportKey: String) {
        listeners.forEach { it.onHeadDumpTriggered(reportKey) }
    }

    fun onHeadDumpFailed(reportKey: String, errorCode: Int, errorMsg: String) {
        listeners.forEach { it.onHeadDumpFailed(reportKey, errorCode, errorMsg) }
    }

    fun onHeadDumped(reportKey: String, hprofFile: File, dumpCost: Long, fdInfo: String, threadInfo: String) {
        listeners.forEach { it.onHeadDumped(reportKey, hprofFile, dumpCost, fdInfo, threadInfo) }
    }

    fun onUploadStart(fileKey: String) {
        listeners.forEach { it.onUploadStart(fileKey) }
    }

    fun onUploadFail(fileKey: String, errorCode: Int) {
        listeners.forEach { it.onUploadFail(fileKey, errorCode) }
    }

    fun onUploadSuccess(fileKey: String) {
        listeners.forEach { it.onUploadSuccess(fileKey) }
    }
}
