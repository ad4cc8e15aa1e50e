package com.dalveren.app.serviceimpl

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.shopeexlog.config.XLog
import com.ixbevo.merge_common.log.LogService

/**
 * The host's log sink for the SDKs (SdkUtil's service loggers): lines go to the app's log
 * library, and an upload request flushes the app's log service so its collected logs go out now.
 */
class SdkProviderImpl : LogService {
    override fun d(tag: String?, message: String?) = XLog.d(tag, message)

    override fun i(tag: String?, message: String?) = XLog.i(tag, message)

    override fun w(tag: String?, message: String?) = XLog.w(tag, message)

    override fun e(tag: String?, message: String?) = XLog.e(tag, message)

    override fun e(tag: String?, message: String?, throwable: Throwable?) =
        XLog.e(tag, message + '\n' + android.util.Log.getStackTraceString(throwable))

    override fun forceUploadLog() {
        ShopeeApplication.getInstance().appComponent?.loggerAddon()?.logService?.flush()
    }
}
