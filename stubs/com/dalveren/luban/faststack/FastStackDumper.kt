package com.dalveren.luban.faststack

import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * Stand-in for the native fast stack dumper: writes the stacks of all threads of the process as
 * JSON (and, when the files are given, as plain text and as a trace listing).
 */
object FastStackDumper {

    /** Returns true when the JSON file was written. */
    @JvmStatic
    fun dump(
        jsonFile: File,
        textFile: File?,
        traceFile: File?,
        scene: String,
        eventId: String,
        appInfo: String
    ): Boolean {
        val stacks = Thread.getAllStackTraces()
        return try {
            jsonFile.parentFile?.mkdirs()
            val threads = JSONArray()
            for ((thread, frames) in stacks) {
                threads.put(JSONObject().apply {
                    put("name", thread.name)
                    put("id", thread.id)
                    put("state", thread.state.name)
                    put("frames", JSONArray(frames.map { it.toString() }))
                })
            }
            val root = JSONObject().apply {
                put("scene", scene)
                put("eventId", eventId)
                put("appInfo", appInfo)
                put("time", System.currentTimeMillis())
                put("threads", threads)
            }
            jsonFile.writeText(root.toString())
            textFile?.writeText(stacks.entries.joinToString("\n\n") { (thread, frames) ->
                "\"${thread.name}\" id=${thread.id} ${thread.state}\n" + frames.joinToString("\n") { "  at $it" }
            })
            traceFile?.writeText(stacks.entries.joinToString("\n") { (thread, frames) ->
                "${thread.id}\t${thread.name}\t${frames.size}"
            })
            true
        } catch (e: Exception) {
            false
        }
    }
}
