package com.dalveren.ccms.net

import android.os.SystemClock
import com.dalveren.ccms.CcmsConfig
import com.dalveren.ccms.storage.CcmsStorageEntry
import com.dalveren.ccms.util.CcmsLogger
import org.json.JSONArray
import org.json.JSONObject

/**
 * One pull from the configuration centre: the app's details and the versions of the modules held
 * go up; the modules that changed (with their nodes) and those to drop come back. The request
 * carries the time in the server's "seconds.millis" form; a 403 means the clock is off, and the
 * pull is sent once more with the offset the server gave.
 */
internal class CcmsRequest(private val config: CcmsConfig, private val client: HttpClient) {

    /** Server time less elapsedRealtime; the wall clock until the server corrects it. */
    @Volatile
    private var clockOffsetMs = System.currentTimeMillis() - SystemClock.elapsedRealtime()

    class NodeUpdate(val nodeKey: String, val value: String, val url: String, val md5: String) {
        /** A node whose value comes with a file to fetch. */
        val isFile: Boolean
            get() = url.isNotEmpty()
    }

    class ModuleUpdate(
        val moduleKey: String,
        val moduleId: Long,
        val version: String,
        val nodes: List<NodeUpdate>,
        val deletedNodes: List<String>
    )

    class Result(val modules: List<ModuleUpdate>, val deletedModules: List<String>)

    /** Null when no valid answer came (network, HTTP or a non-zero code); the reason is logged. */
    fun pull(path: String, held: Collection<CcmsStorageEntry>): Result? {
        val body = buildBody(held)
        var result: Result? = null
        var retry = false
        for (attempt in 0..1) {
            retry = false
            client.post(config.builder.host + path, headers(), body, object : HttpClient.HttpResponseListener {
                override fun onSuccess(response: String) {
                    result = parse(response)
                }

                override fun onError(code: Int, msg: String) {
                    CcmsLogger.warn("V2", "pull $path failed, code = $code, $msg")
                    if (code == 403) {
                        msg.toLongOrNull()?.let {
                            clockOffsetMs = it
                            retry = true
                        }
                    }
                }
            })
            if (!retry) {
                break
            }
        }
        return result
    }

    private fun headers(): Map<String, String> {
        val now = SystemClock.elapsedRealtime() + clockOffsetMs
        return linkedMapOf(
            "CCMS-APP-KEY" to config.builder.appKey,
            "CCMS-SDK-VERSION" to config.builder.sdkVersion,
            "CCMS-TIMESTAMP" to String.format(java.util.Locale.US, "%d.%03d", now / 1000, now % 1000)
        )
    }

    private fun buildBody(held: Collection<CcmsStorageEntry>): String {
        val modules = JSONArray()
        held.forEach {
            modules.put(JSONObject().put("module_key", it.key).put("module_id", it.moduleId).put("version", it.version))
        }
        val tags = JSONObject()
        config.tags.forEach { (k, v) -> tags.put(k, v) }
        return JSONObject()
            .put("app_key", config.builder.appKey)
            .put("app_version", config.appVersion)
            .put("region", config.region)
            .put("channel", config.channel)
            .put("locale", config.builder.locale)
            .put("user_id", config.userId)
            .put("tags", tags)
            .put("modules", modules)
            .toString()
    }

    private fun parse(response: String): Result? {
        return try {
            val root = JSONObject(response)
            if (root.optInt("code", -1) != 0) {
                CcmsLogger.warn("V2", "pull answered code ${root.optInt("code", -1)}: ${root.optString("msg")}")
                return null
            }
            val data = root.optJSONObject("data") ?: JSONObject()
            val modules = ArrayList<ModuleUpdate>()
            val moduleArray = data.optJSONArray("modules") ?: JSONArray()
            for (i in 0 until moduleArray.length()) {
                val m = moduleArray.getJSONObject(i)
                val nodes = ArrayList<NodeUpdate>()
                val nodeArray = m.optJSONArray("nodes") ?: JSONArray()
                for (j in 0 until nodeArray.length()) {
                    val n = nodeArray.getJSONObject(j)
                    nodes.add(NodeUpdate(n.getString("node_key"), n.optString("value"), n.optString("url"), n.optString("md5")))
                }
                modules.add(ModuleUpdate(m.getString("module_key"), m.optLong("module_id"), m.optString("version"), nodes, strings(m.optJSONArray("deleted_nodes"))))
            }
            Result(modules, strings(data.optJSONArray("deleted_modules")))
        } catch (e: Exception) {
            CcmsLogger.error("V2", e)
            null
        }
    }

    private fun strings(array: JSONArray?): List<String> {
        val list = ArrayList<String>()
        if (array != null) {
            for (i in 0 until array.length()) {
                list.add(array.getString(i))
            }
        }
        return list
    }
}
