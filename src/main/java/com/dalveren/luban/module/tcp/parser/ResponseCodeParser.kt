/*
 * Holds a Gson instance that reads only an integer code from a JSON object. The adapter looks the
 * code up under any of the configured key names.
 */
package com.dalveren.luban.module.tcp.parser

import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.dalveren.luban.common.utils.lazy.LazyUtils.createLazy
import java.io.IOException

@Suppress("NestedBlockDepth")
open class ResponseCodeParser(private val codeKeys: List<String>) {

    private data class ResponseBody(
        val code: Int? = null
    )
    /**
     * Reads one JSON object and skips every field except the first one whose name matches a code
     * key.
     */
    private class ResponseBodyAdapter(private val codeKeys: List<String>) :
        TypeAdapter<ResponseBody>() {
        @Throws(IOException::class)
        override fun read(`in`: JsonReader): ResponseBody? {
            var code: Int? = null
            `in`.beginObject()
            while (`in`.hasNext()) {
                val name: String = `in`.nextName()
                // Key names match without regard to case, and the first match wins. For example,
                // {"Code":5,"errcode":7} yields 5. A non-numeric value makes nextInt throw.
                if (code == null && codeKeys.any { it.equals(name, ignoreCase = true) }) {
                    code = `in`.nextInt()
                } else {
                    `in`.skipValue()
                }
            }
            `in`.endObject()
            return ResponseBody(code)
        }

        /**
         * Writing is not supported; this method emits nothing.
         */
        override fun write(out: JsonWriter, value: ResponseBody?) {}
    }

    /**
     * The Gson instance is created on first access, with the adapter registered for ResponseBody.
     */
    private val gson by createLazy {
        val builder: GsonBuilder = GsonBuilder().apply {
            registerTypeAdapter(ResponseBody::class.java, ResponseBodyAdapter(codeKeys))
        }
        builder.create()
    }
}
