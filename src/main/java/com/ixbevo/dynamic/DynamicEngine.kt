/*
 * Parses the two JSON inputs of a render, an extension object and a template, and writes values
 * into per-access-key data stores. parseExtJson and parseTemplate share the object's lock, so they
 * never run at the same time, and each is timed through RenderTimer whenever startTiming returns a
 * recorder. application must be assigned before parseTemplate runs, because every template parse
 * builds its DUContext from it, while parser and baseProvider are created on first read and then
 * shared.
 */
package com.ixbevo.dynamic

import android.app.Application
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixbevo.dynamic.base.ActionRegistry
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.DUNodeParser
import com.ixbevo.dynamic.base.DUParserFactory
import com.ixbevo.dynamic.base.DUTemplate
import com.ixbevo.dynamic.data.DataStore
import com.ixbevo.dynamic.log.RenderTimer
import com.ixbevo.dynamic.utils.GsonHolder
import com.ixbevo.dynamic.utils.ColorUtils
import com.ixbevo.dynamo.log.DynamoLog

object DynamicEngine {
    /**
     * The application the engine runs in.
     * It must be set before the engine is used.
     */
    lateinit var application: Application

    /** Whether [application] has been set, i.e. the engine has been set up. */
    val isInitialized: Boolean
        get() = ::application.isInitialized

    private val baseProviderLazy by lazy { ActionRegistry }
    val baseProvider
        get() = baseProviderLazy

    private val parserFactory by lazy { DUParserFactory() }
    val parser
        get() = parserFactory

    var config: DynamicOption? = null

    /**
     * Returns null both when ColorUtils.isEmpty accepts the input and when Gson throws on it; a
     * failure is logged, not rethrown.
     */
    @Synchronized
    fun parseExtJson(extJson: String?): JsonObject? {
        val perfRecorder = RenderTimer.startTiming("extJson", "DynamicEngine.extJsonObj")

        var extJsonObj: JsonObject? = null
        if (!ColorUtils.isEmpty(extJson)) {
            try {
                extJsonObj = Gson().fromJson(extJson, JsonObject::class.java)
            } catch (e: Exception) {
                val message = "extJsonObj failed! $e"
                DynamoLog.logger?.e("SPPDynamicSDK", message)
            }
        }
        perfRecorder?.let { RenderTimer.endTiming(it) }
        return extJsonObj
    }

    @Synchronized
    fun parseTemplate(accessKey: String, templateId: String, template: String): DUTemplate? {
        val perfRecorder = RenderTimer.startTiming("template", "DynamicEngine.parser")

        // Each call gets its own context for this access key and template, while the node parser
        // reuses the single shared factory.
        val duContext = DUContext(application, accessKey, templateId)
        val nodeParser = DUNodeParser(duContext, parser)

        val result = nodeParser.parse(template)
        perfRecorder?.let { RenderTimer.endTiming(it) }
        return result
    }

    /**
     * The string goes in as a JSON string primitive, so "123" is stored as the text "123", not a
     * number; putBoolean below stores a boolean primitive instead.
     */
    fun putData(accessKey: String, key: String, value: String) {
        DataStore.getStore(accessKey).put(key, GsonHolder.gson.toJsonTree(value))
    }

    fun putBoolean(accessKey: String, key: String, value: Boolean) {
        DataStore.getStore(accessKey).put(key, GsonHolder.gson.toJsonTree(value))
    }
}
