package com.google.firebase.heartbeatinfo

import android.util.Base64
import android.util.Base64OutputStream
import java.io.ByteArrayOutputStream
import java.util.concurrent.Callable
import java.util.zip.GZIPOutputStream
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

class c(val source: Any, val kind: Int) : Callable<Any?> {

    override fun call() =
        when (kind) {
            0 -> {
                source as f
                synchronized(source) {
                    val db = source.a.get()

                    val entries = db.c()

                    db.b()

                    val metadata = JSONArray()

                    for (entry in entries) {
                        val metadataJSON = JSONObject()
                        metadataJSON.put("agent", entry.b())
                        metadataJSON.put("dates", JSONArray(entry.a()))
                        metadata.put(metadataJSON)
                    }

                    val root = JSONObject()
                    root.put("heartbeats", metadata)
                    root.put("version", "2")

                    val bb = ByteArrayOutputStream()
                    Base64OutputStream(bb, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING).use { b64out ->
                        GZIPOutputStream(b64out).use {
                            val json = root.toString()
                            it.write(json.toByteArray(Charsets.UTF_8))
                        }
                    }

                    bb.toString("UTF-8")
                }
            }
            else -> (source as Ref.ObjectRef<*>).element
        }
}
