package com.dalveren.luban.base.filecache.extension

import android.content.Context
import com.dalveren.luban.common.utils.context.AppContextHolder

/** Values the file cache shares with crash reports. */
object FileCacheExtension {

    /**
     * The main process's session id (key main_process_session_id of the prefs file apm_sg), read
     * once on first use; empty when there is no app context or no stored value.
     */
    @JvmField
    val sessionId: Lazy<String> = lazy {
        AppContextHolder.appContext
            ?.getSharedPreferences("apm_sg", Context.MODE_PRIVATE)
            ?.getString("main_process_session_id", "") ?: ""
    }
}
