package com.dalveren.luban.inner

import android.util.Log
import com.dalveren.luban.api.aptlog.AptLogCallback
import com.dalveren.luban.api.aptlog.AptLogRecord
import com.dalveren.luban.provider.AptLogProvider

/** The app log when the host gives none: lines go to logcat, and uploads fail (there is no uploader). */
class DefaultAptLogProvider : AptLogProvider {
    override fun aptLog(aptLog: Boolean, msg: String, vararg obj: Any?) {
        Log.i(TAG, if (obj.isEmpty()) msg else msg + " " + obj.joinToString())
    }

    override fun logNonFatal(th: Throwable) {
        Log.w(TAG, th)
    }

    override fun uploadLog(aptLogRecord: AptLogRecord, aptLogCallback: AptLogCallback?) {
        aptLogCallback?.onFailed("no app log uploader")
    }

    private companion object {
        const val TAG = "LuBanAptLog"
    }
}
