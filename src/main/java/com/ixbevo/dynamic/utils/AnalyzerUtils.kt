/*
 * Thin adapters that hand a JSON element, the rendering context and view info to
 * DuExpressionFacade and return its result in the requested type, so callers need not know the
 * facade's argument order.
 */
package com.ixbevo.dynamic.utils

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.ixbevo.dynamic.analyzer.DuExpressionFacade
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo

object AnalyzerUtils {
    /**
     * Float and array reads pass null as the facade's last argument and may return null.
     */
    fun readFloat(context: DUContext, element: JsonElement?, viewInfo: ViewInfo?): Float? {
        return DuExpressionFacade.evaluateFloat(element, context, viewInfo, null)
    }

    fun readElement(context: DUContext, element: JsonElement?, viewInfo: ViewInfo?): JsonArray? {
        return DuExpressionFacade.evaluateJsonArray(element, context, viewInfo, null)
    }

    /**
     * Boolean and int reads forward the caller's default to the facade.
     */
    fun readBoolean(context: DUContext, element: JsonElement?, viewInfo: ViewInfo?, defaultValue: Boolean): Boolean {
        return DuExpressionFacade.getBoolean(element, context, viewInfo, defaultValue)
    }

    fun readInt(context: DUContext, element: JsonElement?, viewInfo: ViewInfo?, defaultValue: Int): Int {
        return DuExpressionFacade.getInt(element, context, viewInfo, defaultValue)
    }

    fun readString(duContext: DUContext, element: JsonElement?, viewInfo: ViewInfo?): String? {
        return DuExpressionFacade.getString(element, duContext, viewInfo)
    }
}
