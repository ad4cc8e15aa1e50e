/*
 * Parses the string held in cache into the given type with JsonUtils and passes the result to
 * owner.onConfigParsed. When it runs on the main thread, it wraps that work in a pair of
 * TraceLogger begin and end calls.
 */
package com.dalveren.httpdns.dns.serverconfig

import android.os.Looper
import com.dalveren.httpdns.utils.JsonUtils
import com.dalveren.monitor.trace.TraceLogger

class ConfigLoadTask(val owner: ServerConfigBase, val cache: String, val type: Class<*>): Runnable {
    override fun run() {
        // Tracing is only recorded on the main thread
        val onMainThread = Looper.getMainLooper() == Looper.myLooper()
        if (onMainThread) {
            TraceLogger.begin("run",
                "com/dalveren/httpdns/dns/serverconfig/ServerConfigBase\$loadLocalConfig\$1", "runnable")
        }
        val json = JsonUtils.fromJson(cache, type)
        owner.onConfigParsed(json)
        // Reuses the flag taken at the start, so end is logged only when begin was.
        if (onMainThread) {
            TraceLogger.end("run",
                "com/dalveren/httpdns/dns/serverconfig/ServerConfigBase\$loadLocalConfig\$1", "runnable")
        }
    }
}
