package com.ixbevo.dynamic.base

import android.content.Context
import com.google.gson.JsonObject
import com.ixbevo.dynamic.DynamicEngine
import com.ixbevo.dynamic.data.YogaStyleMapper

/**
 * State shared by every node of one parsed template: the Android context, the access key the
 * wrapper is registered under, the template, its bound data and the values expressions read.
 */
class DUContext(val androidContext: Context, val accessKey: String, val templateId: String) {

    /** Set by the parser once the node tree is built. */
    @JvmField var template: DUTemplate? = null

    /** The data bound through TemplateRenderer.bind; expressions without model data read it. */
    var data: JsonObject? = null

    /** Values read by "ext." expressions, created on first lookup. */
    var ext: JsonObject? = null

    /** Selects the GaiaX analyzer instead of the DU one. */
    var isGaiaX: Boolean = false

    /** Whether the template was read from the page's stored templates; null when not known. */
    var isCachedTemplate: Boolean? = null

    /** Adapter position of the cell this context renders, when it renders one. */
    var position: Int? = null

    val yogaStyleMapper = YogaStyleMapper()

    /** Resource ids are cached when the engine option asks for it. */
    val isResourceCacheEnabled: Boolean
        get() = DynamicEngine.config?.cacheable ?: false
}
