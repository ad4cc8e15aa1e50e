/*
 * Implements the displayLimitEnable expression function. It reads a key expression from the first
 * argument and an optional default flag from the second, evaluates the key expression against the
 * source data, and asks ComputeLimitHelper whether that key is within its limit. Arguments arrive
 * as handles that GXAnalyze.a turns back into values, and the answer is returned as a new boolean
 * value handle.
 */
package com.ixbevo.dynamic.analyzer.computeFunction.builtin

import com.alibaba.gaiax.analyze.GXAnalyze
import com.alibaba.gaiax.analyze.g
import com.ixbevo.analyzer.common.ExpressionException
import com.ixbevo.analyzer.common.isTrueString
import com.ixbevo.analyzer.expression.ExpressionUtils
import com.ixbevo.dynamic.analyzer.AnalyzerSourceData
import com.ixbevo.dynamic.analyzer.computeFunction.common.ComputeLimitHelper
import com.ixbevo.dynamic.analyzer.expression.ExpressionEvaluator
import com.ixbevo.dynamo.log.DynamoLog

/**
 * displayLimitEnable("limitKey"[, "defaultValue"])
 */
internal class DisplayLimitEnableFunction(analyzerWrapper: ExpressionEvaluator) :
    GaiaxFunction(analyzerWrapper) {
    override fun getName(): String = "displayLimitEnable"
    override fun getParamSize(): Int? = null

    override fun computeValue(
        functionName: String,
        params: LongArray,
        source: AnalyzerSourceData
    ): Long? {
        // The default flag starts as "true", so a one-argument call such as
        // displayLimitEnable("k") falls back to true. A second argument of type g replaces it, but
        // a null payload in that argument still keeps "true"; any other type throws.
        var param1JsonValue: String? = "true"

        val param1 = params.getOrNull(1)
        val param1GXValue = if (param1 != null)
            GXAnalyze.a(param1) else null
        if (param1 != null) {
            if (param1GXValue is g) {
                param1JsonValue = param1GXValue.b ?: "true"
            } else {
                throw ExpressionException("$functionName execute error, expected param1GXValue type GXString, but got $param1GXValue", null)
            }
        }
        val isDefaultTrue = isTrueString(param1JsonValue)
        val param0GXValue = GXAnalyze.a(params[0])
        val param0JsonValue: String? = if (param0GXValue is g) {
            param0GXValue.b
        } else {
            throw ExpressionException("$functionName execute error, expected param0GXValue type GXString, but got $param0GXValue", null)
        }
        // A null payload and an empty payload are both rejected before any evaluation takes place.
        if (param0JsonValue.isNullOrEmpty()) {
            throw ExpressionException("$functionName execute error, param0Expression is null or empty", null)
        }
        //解析出key
        val key: String? = ExpressionUtils.asString(
            analyzerWrapper?.evaluateJson(
                param0JsonValue.replace("\"", "'"),
                source
            )
        )
        // Double quotes in the key expression were turned into single quotes before evaluation. If
        // the evaluation yields no usable string, only a warning is logged and the default flag is
        // returned instead of an error.
        if (key.isNullOrEmpty()) {
            val msg = "$functionName execute error, key is null or empty"
            DynamoLog.logger?.w("SPPDynamicSDK_DisplayLimitEnableComputeFuncExpression", msg)
            return GXAnalyze.createValueBool(isDefaultTrue);
        }
        // The default flag goes to the limit helper here, and it is also the answer for the
        // empty-key case above.
        val result: Boolean = ComputeLimitHelper.limitHelper.isWithinLimit(source, key, isDefaultTrue)
        return GXAnalyze.createValueBool(result)
    }
}
