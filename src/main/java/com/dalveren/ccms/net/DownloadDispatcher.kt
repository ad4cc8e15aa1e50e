/*
 * Holds shared download plumbing: a Handler bound to the main looper, a FileDownloader built on
 * the given executor (which may be null), and the config whose builder's logger receives results.
 * reportDownloadResult packs key, code and url into one JSON object, and logs any exception
 * instead of throwing it.
 */
package com.dalveren.ccms.net

import android.os.Handler
import android.os.Looper
import com.huawei.secure.android.common.encrypt.hash.b_2
import com.dalveren.ccms.CcmsConfig
import com.dalveren.ccms.fileDownloader.FileDownloader
import com.dalveren.ccms.util.CcmsLogger
import org.json.JSONObject
import java.util.concurrent.Executor

class DownloadDispatcher(
    private val mDirPath: String,
    executor: Executor?, val config: CcmsConfig
) {


    val mainHandler: Handler = Handler(Looper.getMainLooper())

    val fileDownloader: FileDownloader = FileDownloader(executor)

    fun reportDownloadResult(key: String?, url: String?, code: Int) {
        try {
            val json = JSONObject()
            json.put("key", key)
            json.put("code", code)
            json.put("url", url)
            config.builder.logger?.log(json)
        } catch (e: Exception) {
            CcmsLogger.exception("internal", e)
        }
    }

    /**
     * Returns b_2.e's result for the url unchanged.
     */
    fun md52(url: String): String {
        val md52: String = b_2.e(url)
        return md52
    }

}
