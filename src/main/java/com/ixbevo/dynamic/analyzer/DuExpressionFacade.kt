/*
 * Evaluates template expressions for a view against its DUContext and converts each result into a
 * string, number, boolean, JSON element or visibility value. A single object routes calls through
 * selectExpression, which picks the GaiaX analyzer when the context is flagged as GaiaX and the DU
 * analyzer otherwise. Most evaluating methods borrow an AnalyzerSourceData from obtain and run
 * evaluateJson or evaluatePath on it. They then return it through recycle in a finally block, so
 * the pooled object goes back even when evaluation throws. Conversion failures are logged and
 * turned into null or into the caller's default.
 */
package com.ixbevo.dynamic.analyzer

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.ixbevo.analyzer.expression.ExpressionUtils
import com.ixbevo.analyzer.common.LogHelper
import com.ixbevo.analyzer.common.getAnyExt
import com.ixbevo.analyzer.common.isString
import com.ixbevo.analyzer.common.isTemplate
import com.ixbevo.analyzer.expression.Visibility
import com.ixbevo.dynamic.analyzer.computevalue.common.StoreValueProvider
import com.ixbevo.dynamic.analyzer.expression.BaseDUExpression
import com.ixbevo.dynamic.analyzer.expression.ExpressionResolver
import com.ixbevo.dynamic.analyzer.expression.du.DUExpression
import com.ixbevo.dynamic.analyzer.expression.gaiax.GaiaXExpressionAnalyzer
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.wrapper.WrapperRegistry

/**
 * Dispatches expression evaluation to the GaiaX or the DU analyzer, depending on the context.
 */
object DuExpressionFacade : ExpressionResolver {

    /**
     * Built on first access and then reused by every GaiaX-context call; internal so other code in
     * the module can reach the same instance.
     */
    internal val gxExpression : GaiaXExpressionAnalyzer by lazy {
        GaiaXExpressionAnalyzer()
    }

    /**
     * Resolved lazily from DUExpression.instance, so the DU analyzer is the same object as any
     * other holder of that instance.
     */
    private val duExpression : DUExpression by lazy {
        DUExpression.instance
    }

    /**
     * Callers cast the result to BaseDUExpression, so both analyzers must be of that type at
     * runtime or the cast throws ClassCastException.
     */
    fun selectExpression(duContext: DUContext) : ExpressionResolver {
        return if (duContext.isGaiaX) { gxExpression } else { duExpression }
    }

    fun getString(expression: Any?, duContext: DUContext, info: ViewInfo?): String? {
        val analyzer = selectExpression(duContext = duContext) as BaseDUExpression
        // obtain is paired with the recycle in the finally below; returning without it would leave
        // the object out of its pool.
        val sourceData = AnalyzerSourceData.obtain(duContext = duContext, info = info)
        return try {
            analyzer.evaluateJson(expression, sourceData)?.let { jsonElement ->
                kotlin.runCatching {
                    val jsonHelper = WrapperRegistry.getWrapper(duContext.accessKey).template
                    // Primitives are unwrapped so a string yields its raw text, e.g.
                    // JsonPrimitive("abc") gives abc rather than the quoted "abc" that toString
                    // would give; elements the wrapper accepts use its serializer, anything else
                    // its JSON text.
                    when {
                        jsonElement is JsonPrimitive -> jsonElement.asString
                        jsonHelper.isValid(jsonElement) -> jsonHelper.toJsonString(jsonElement)
                        else -> jsonElement.toString()
                    }
                }.onFailure {
                    LogHelper.logError("BaseDUExpression", "getString, error", it)
                }.getOrNull()
            }
        } finally {
            // Runs after the let block finishes, so the source data stays valid while the result
            // is being converted.
            sourceData.recycle()
        }
    }

    fun getInt(expression: JsonElement?, duContext: DUContext, info: ViewInfo?, defaultValue: Int): Int {
        val analyzer = selectExpression(duContext = duContext) as BaseDUExpression
        val sourceData = AnalyzerSourceData.obtain(duContext = duContext, info = info)
        // The elvis after finally applies to the whole try expression, so a null evaluation result
        // and a failed conversion both yield defaultValue.
        return try {
            analyzer.evaluateJson(expression, sourceData)?.let { jsonElement ->
                kotlin.runCatching {
                    // asInt throws for non-numeric content, e.g. the primitive "abc" raises
                    // NumberFormatException, which is logged and becomes null, so defaultValue is
                    // returned.
                    jsonElement.asInt
                }.onFailure {
                    LogHelper.logError("BaseDUExpression", "getInt, error", it)
                }.getOrNull()
            }
        } finally {
            sourceData.recycle()
        } ?: defaultValue
    }

    fun getBoolean(expression: JsonElement?, duContext: DUContext, info: ViewInfo?, defaultValue: Boolean): Boolean {
        val analyzer = selectExpression(duContext = duContext) as BaseDUExpression
        val sourceData = AnalyzerSourceData.obtain(duContext = duContext, info = info)
        return try {
            analyzer.evaluateJson(expression, sourceData)?.let { jsonElement ->
                kotlin.runCatching {
                    // Gson parses a string primitive with Boolean.parseBoolean, so "yes" gives
                    // false rather than the default, while an object or array throws and falls
                    // back to defaultValue.
                    jsonElement.asBoolean
                }.onFailure {
                    LogHelper.logError("BaseDUExpression", "getBoolean error", it)
                }.getOrNull()
            }
        } finally {
            sourceData.recycle()
        } ?: defaultValue
    }

    fun getJsonElementByPath(
        path: String,
        duContext: DUContext,
        contextModel: JsonElement?
    ): JsonElement? {

        val analyzer = selectExpression(duContext = duContext) as BaseDUExpression

        // No expression is evaluated here; the path is read directly from contextModel, and a null
        // model or a value that is not a JsonElement both give null.
        return kotlin.runCatching {
            contextModel?.getAnyExt(path) as? JsonElement
        }.onFailure {
            LogHelper.logError("BaseDUExpression", "getJsonElement, error", it)
        }.getOrNull()
    }

    fun getJsonElement(expression: JsonElement?, duContext: DUContext, info: ViewInfo?): JsonElement? {
        val analyzer = selectExpression(duContext = duContext) as BaseDUExpression
        val sourceData = AnalyzerSourceData.obtain(duContext = duContext, info = info)
        return try {
            // Unlike the other getters, evaluation itself sits inside runCatching, so an exception
            // from evaluateJson is logged and returns null instead of propagating.
            kotlin.runCatching {
                analyzer.evaluateJson(expression, sourceData)
            }.onFailure {
                LogHelper.logError("BaseDUExpression", "getJsonElement, error", it)
            }.getOrNull()
        } finally {
            sourceData.recycle()
        }
    }

    fun getJsonObject(expression: JsonElement?, duContext: DUContext, info: ViewInfo?, default: JsonObject?): JsonObject? {
        val analyzer = selectExpression(duContext = duContext) as BaseDUExpression
        // Delegates entirely to the analyzer, which receives the context and view info directly
        // instead of pooled source data.
        return analyzer.getJsonObject(expression, duContext, info, default)
    }

    fun getJsonObjectTracking(expression: JsonElement?, duContext: DUContext, info: ViewInfo?): JsonElement? {
        val analyzer = selectExpression(duContext = duContext) as BaseDUExpression
        val sourceData = AnalyzerSourceData.obtain(duContext = duContext, info = info)
        return try {
            analyzer.evaluateJson(expression, sourceData)?.let { jsonElement ->
                kotlin.runCatching {
                    val jsonHelper = WrapperRegistry.getWrapper(duContext.accessKey).template
                    // An element the wrapper accepts is serialized to a string and wrapped by Gson
                    // as a single string primitive, so the tracking value is flat text rather than
                    // a nested object.
                    if (jsonHelper.isValid(jsonElement)) {
                        LogHelper.gson.toJsonTree(jsonHelper.toJsonString(jsonElement))
                    } else if (jsonElement is JsonArray && !jsonElement.asJsonArray.isEmpty()) {
                        // Each element of a non-empty array becomes a string entry: accepted
                        // elements go through the wrapper's serializer, with a null result stored
                        // as an empty string, and others use their JSON text. For example, [1,
                        // {"a":2}] with neither element accepted becomes ["1", "{\"a\":2}"].
                        val jsonArray = JsonArray()
                        jsonElement.asJsonArray.forEach {
                            if (jsonHelper.isValid(it)) {
                                jsonArray.add(jsonHelper.toJsonString(it) ?: "")
                            } else {
                                jsonArray.add(it.toString())
                            }
                        }
                        jsonArray
                    } else if (jsonElement.isString()) {
                        LogHelper.gson.toJsonTree(jsonElement.toString())
                    } else {
                        // Anything not matched above, including an empty array, is returned
                        // unchanged.
                        jsonElement
                    }
                }.onFailure {
                    LogHelper.logError("BaseDUExpression", "getTrackingElement, error", it)
                }.getOrNull()
            }
        } finally {
            sourceData.recycle()
        }
    }

    fun getVisibility2(
        expression: JsonElement?,
        duContext: DUContext,
        info: ViewInfo?
    ): String {
        val analyzer = selectExpression(duContext = duContext) as BaseDUExpression
        // A missing expression means the view is shown, and the method returns before any source
        // data is obtained, so nothing needs recycling.
        if (expression == null) {
            return Visibility.Visible.visibility
        }
        val sourceData = AnalyzerSourceData.obtain(duContext = duContext, info = info)
        return try {
            // Exceptions from evaluation or from the visibility mapping are not caught here; they
            // propagate after the finally recycles the source data.
            ExpressionUtils.toVisibility(analyzer.evaluateJson(expression, sourceData)).visibility
        } finally {
            sourceData.recycle()
        }
    }

    fun getI18nText(expression: JsonElement?, duContext: DUContext, info: ViewInfo?): String? {
        val analyzer = selectExpression(duContext = duContext) as BaseDUExpression
        val sourceData = AnalyzerSourceData.obtain(duContext = duContext, info = info)
        return try {
            analyzer.evaluateJson(expression, sourceData)?.let { jsonElement ->
                kotlin.runCatching {
                    // Every evaluated element, including primitives, goes through the wrapper's
                    // serializer, unlike getString, which unwraps primitives.
                    WrapperRegistry.getWrapper(duContext.accessKey).template.toJsonString(jsonElement)
                }.onFailure {
                    LogHelper.logError("BaseDUExpression", "getI18n, error", it)
                }.getOrNull()
            }
        } finally {
            sourceData.recycle()
        }
    }

    fun isValueExpression(expression: Any?, duContext: DUContext): Boolean {
        val analyzer = selectExpression(duContext = duContext) as BaseDUExpression
        return kotlin.runCatching {
            // A throw from isTemplate is logged and reported as false.
            isTemplate(expression)
        }.onFailure {
            LogHelper.logError("BaseDUExpression", "isValueExpression, error", it)
        }.getOrNull() ?: false
    }

    fun getStoreKey(expression: String, duContext: DUContext, info: ViewInfo?): String? {
        val analyzer = selectExpression(duContext = duContext) as BaseDUExpression
        return kotlin.runCatching {
            // The key is resolved by StoreValueProvider from the raw expression and the view info,
            // without evaluating anything through the analyzer.
            StoreValueProvider.resolvePath(expression, info)
        }.onFailure {
            LogHelper.logError("BaseDUExpression", "getStoreKey, error", it)
        }.getOrNull()
    }

    fun evaluateString(expression: String, duContext: DUContext, info: ViewInfo?): String? {
        val analyzer = selectExpression(duContext = duContext) as BaseDUExpression
        val sourceData = AnalyzerSourceData.obtain(duContext = duContext, info = info)
        return try {
            kotlin.runCatching {
                // Uses evaluatePath rather than evaluateJson and passes the expression string
                // unchanged; failures are logged and return null.
                analyzer.evaluatePath(expression, sourceData)
            }.onFailure {
                LogHelper.logError("BaseDUExpression", "getDisplayLimitKey, error", it)
            }.getOrNull()
        } finally {
            sourceData.recycle()
        }
    }

    override fun evaluateFloat(expression: JsonElement?, duContext: DUContext, info: ViewInfo?, default: Float?): Float? {
        // Like evaluateJsonArray below, forwards the context and default to the selected analyzer
        // without obtaining source data here.
        return (selectExpression(duContext = duContext) as BaseDUExpression).evaluateFloat(expression, duContext, info, default)
    }

    override fun evaluateJsonArray(expression: JsonElement?, duContext: DUContext, info: ViewInfo?, default: JsonArray?): JsonArray? {
        return (selectExpression(duContext = duContext) as BaseDUExpression).evaluateJsonArray(expression, duContext, info, default)
    }

}
