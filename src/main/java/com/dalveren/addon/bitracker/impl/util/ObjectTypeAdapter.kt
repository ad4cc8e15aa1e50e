/*
 * Reads any JSON value into plain values by recursing over the token stream. Arrays become lists,
 * objects become insertion-ordered maps, and numbers become Long when possible, otherwise Double.
 * Writing is handed to Gson's default adapter for Any.
 */
package com.dalveren.addon.bitracker.impl.util

import android.util.MalformedJsonException
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.JsonParseException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class ObjectTypeAdapter : TypeAdapter<Any?>() {
    private val delegate: TypeAdapter<Any?>
    @Throws(IOException::class)
    override fun read(`in`: JsonReader): Any? {
        // Peeking leaves the token unconsumed, so each branch can consume it with the matching
        // begin, next or end call.
        val token = `in`.peek()
        return when (token) {
            JsonToken.BEGIN_ARRAY -> {
                val list: MutableList<Any?> = ArrayList()
                `in`.beginArray()
                while (`in`.hasNext()) {
                    list.add(read(`in`))
                }
                `in`.endArray()
                list
            }
            JsonToken.BEGIN_OBJECT -> {
                val map: MutableMap<String, Any?> = LinkedTreeMap()
                `in`.beginObject()
                while (`in`.hasNext()) {
                    // A repeated key keeps only the last value read, since the map assignment
                    // overwrites it.
                    map[`in`.nextName()] = read(`in`)
                }
                `in`.endObject()
                map
            }
            JsonToken.STRING -> `in`.nextString()
            JsonToken.NUMBER -> {
                // Reading the number as text keeps integers exact: "42" becomes Long 42, while
                // "4.5" fails Long parsing and becomes Double 4.5.
                val value = `in`.nextString()
                try {
                    java.lang.Long.valueOf(value)
                } catch (ignored: NumberFormatException) {
                    try {
                        val d = value.toDouble()
                        // For example, "1e400" parses to Infinity and is rejected unless the
                        // reader is lenient.
                        if ((d.isInfinite() || d.isNaN()) && !`in`.isLenient) {
                            throw MalformedJsonException("JSON forbids NaN and infinities: $d")
                        }
                        d
                    } catch (e: NumberFormatException) {
                        throw JsonParseException("Cannot parse $value", e)
                    }
                }
            }
            JsonToken.BOOLEAN -> `in`.nextBoolean()
            JsonToken.NULL -> {
                `in`.nextNull()
                null
            }
            else -> throw IllegalStateException()
        }
    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Any?) {
        delegate.write(out, value)
    }

    init {
        delegate = Gson().getAdapter(Any::class.java)
    }
}
