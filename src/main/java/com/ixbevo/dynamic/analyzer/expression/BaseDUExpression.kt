/*
 * Evaluates expression JSON against a pooled AnalyzerSourceData and narrows the result to a float,
 * a JSON array or a JSON object. Each typed getter obtains the source data, passes it to
 * evaluateJson, converts the result and recycles the data in a finally block. It returns
 * defaultValue when evaluation yields null or the conversion throws. evaluateJson wraps the
 * abstract evaluate, so any failure is logged and becomes null; subclasses supply evaluate and
 * evaluatePath.
 */
package com.ixbevo.dynamic.analyzer.expression

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.ixbevo.analyzer.common.ExpressionException
import com.ixbevo.analyzer.common.LogHelper
import com.ixbevo.dynamic.analyzer.AnalyzerSourceData
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo

abstract class BaseDUExpression : ExpressionResolver, ExpressionEvaluator {
    override fun evaluateFloat(
        element: JsonElement?,
        duContext: DUContext,
        viewInfo: ViewInfo?,
        defaultValue: Float?
    ): Float? {
        val data = AnalyzerSourceData.obtain(duContext, viewInfo)
        try {
            // For example, a JsonPrimitive "abc" makes asFloat throw; the error is logged and
            // defaultValue is returned.
            val r = evaluateJson(element, data) ?: return defaultValue
            return try {
                r.asFloat
            } catch (err: Throwable) {
                LogHelper.logError("BaseDUExpression", "getFloat, error", err)
                null
            } ?: defaultValue
        } finally {
            // This also runs on the early return, so the pooled data is released on every path and
            // must not be used afterwards.
            data.recycle()
        }
    }

    override fun evaluateJson(input: Any?, context: Any?): JsonElement? {
        return try {
            val value = evaluate(input, context)
            // In strict mode a non-JSON result is reported as an error
            if (value != null && LogHelper.throwOnError && value !is JsonElement) {
                throw ExpressionException("valueAsJsonElement, expect value type JsonElement, but got ${value.javaClass}", null)
            }
            // Outside strict mode a non-JSON value is dropped to null here; the exception thrown
            // in strict mode is caught just below.
            value as? JsonElement
        } catch (err: Throwable) {
            LogHelper.logError("BaseDUExpression", "valueAsJsonElement, error", err)
            null
        }
    }

    override fun evaluateJsonArray(
        element: JsonElement?,
        duContext: DUContext,
        viewInfo: ViewInfo?,
        defaultValue: JsonArray?
    ): JsonArray? {
        val data = AnalyzerSourceData.obtain(duContext, viewInfo)
        try {
            val r = evaluateJson(element, data) ?: return defaultValue
            return try {
                r.asJsonArray
            } catch (err: Throwable) {
                LogHelper.logError("BaseDUExpression", "getJsonArray, error", err)
                null
            } ?: defaultValue
        } finally {
            data.recycle()
        }
    }

    abstract fun evaluatePath(expression: String, data: AnalyzerSourceData): String?

    fun getJsonObject(
        element: JsonElement?,
        duContext: DUContext,
        viewInfo: ViewInfo?,
        defaultValue: JsonObject?
    ): JsonObject? {
        val data = AnalyzerSourceData.obtain(duContext, viewInfo)
        try {
            val r = evaluateJson(element, data) ?: return defaultValue
            return try {
                // A result that is not an object makes asJsonObject throw, which is logged and
                // replaced by defaultValue.
                r.asJsonObject
            } catch (err: Throwable) {
                LogHelper.logError("BaseDUExpression", "getJsonObject, error", err)
                null
            } ?: defaultValue
        } finally {
            data.recycle()
        }
    }
}
