/*
 * Runs one of four fixed jobs on a single payload and sends every other taskType value to
 * LcpModule, so an unknown type fails the LcpTask cast unless myObj is one. The ANR branch builds
 * a portal record with a fresh id, tags it as an Android ANR point and writes it to the given
 * file, logging failures instead of throwing them.
 */
package com.google.android.exoplayer2.drm

import com.dalveren.app.network.diagnosis.TcpDiagnosis
import com.dalveren.app.plugin.dynamicfeature.DynamicFeatureLoadingActivity
import com.dalveren.luban.base.filecache.extension.FileCacheManager
import com.dalveren.luban.base.filecache.extension.FileNameHelper
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.utils.encrypt.EncryptUtils
import com.dalveren.luban.module.anr.business.AnrBusinessHelper
import com.dalveren.luban.module.anr.business.PortalInfoWriter
import com.dalveren.luban.module.anr.business.WriteFailLogger
import com.dalveren.luban.module.lcp.business.LcpModule
import com.dalveren.luban.module.lcp.business.LcpTask
import java.io.File
import java.util.UUID

class MiscTaskRunnable(val myObj: Any?, val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
            TYPE_IMAGE_METRICS_SAFE_REPORT -> {
                (myObj as ImageMetricsReport).report(null)
            }
            TYPE_DIAGNOSIS_O_B_JECT_SET_CACHE -> {
                TcpDiagnosis.runTask(myObj as TcpDiagnosis)
            }
            TYPE_DYNAMIC_FEATURE_LOADING_ACTIVITY_FINISH -> {
                (myObj as DynamicFeatureLoadingActivity).finish()
            }
            TYPE_ANR_PREPARE_PORTAL_INFO_STUB -> {
                val stub = myObj as File
                try {
                    LLog.info("ANR_Task", "delay save anr stub file")
                    var date: String
                    try {
                        // If formatting the time fails, the id is still built, with "unknown" in
                        // place of the date.
                        date = FileNameHelper.timeFormatter.currentTime()
                    } catch (t: Throwable) {
                        date = "unknown"
                    }
                    // The id is the MD5 of the date, an underscore and a random UUID, for example
                    // time T and UUID u hash "T_u". Two stubs made in the same instant therefore
                    // still differ.
                    val info: PortalInfo = AnrBusinessHelper.createPortalInfo(null, EncryptUtils.getMD5("${date}_${UUID.randomUUID()}"), null, 44)
                    try {
                        // A null items list or commonInfo skips tagging. An empty list makes
                        // get(0) throw IndexOutOfBoundsException, which the catch below swallows,
                        // so the record is written untagged.
                        info.items?.get(0)?.commonInfo?.let {
                            it.setPointId(CommonInfo.PointId.AndroidANR)
                            it.updateCcmsVersion()
                        }
                    } catch (t: Throwable) {
                    }
                    // Write failures go to WriteFailLogger, and anything thrown in this branch is
                    // caught below and logged with its message.
                    FileCacheManager.writeToFile(stub, PortalInfoWriter(info), WriteFailLogger)
                    LLog.info("ANR_Task", "write portal json file success!")
                } catch (t: Throwable) {
                    LLog.error("ANR_Task", "preparePortalInfoStubFileAsync, err: ${t.message}")
                }
            }
            else -> {
                LcpModule.handleTask(myObj as LcpTask)
            }
        }
    }

    companion object {
        const val TYPE_IMAGE_METRICS_SAFE_REPORT = 0
        const val TYPE_DIAGNOSIS_O_B_JECT_SET_CACHE = 1
        const val TYPE_DYNAMIC_FEATURE_LOADING_ACTIVITY_FINISH = 2
        const val TYPE_ANR_PREPARE_PORTAL_INFO_STUB = 3
    }
}
