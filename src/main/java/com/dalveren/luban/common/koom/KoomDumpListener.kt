package com.dalveren.luban.common.koom

import java.io.File

/** Hears the steps of a heap dump and of its upload. */
interface KoomDumpListener {
    fun onHeadDumpTriggered(reportKey: String)

    fun onHeadDumpFailed(reportKey: String, errorCode: Int, errorMsg: String)

    fun onHeadDumped(reportKey: String, hprofFile: File, dumpCost: Long, fdInfo: String, threadInfo: String)

    fun onUploadStart(fileKey: String)

    fun onUploadFail(fileKey: String, errorCode: Int)

    fun onUploadSuccess(fileKey: String)
}
