/*
 * Computes the logical negation of another value path. It finds a provider for the path after the
 * "!", evaluates it and returns the inverted truthiness as a JSON tree.
 */
package com.ixbevo.dynamic.analyzer.computevalue.logic

import com.google.gson.JsonElement
import com.ixbevo.analyzer.common.LogHelper
import com.ixbevo.analyzer.expression.ExpressionUtils
import com.ixbevo.dynamic.analyzer.AnalyzerSourceData
import com.ixbevo.dynamic.analyzer.computevalue.AbstractValueProvider
import com.ixbevo.dynamic.analyzer.expression.ExpressionEvaluator

internal class NotComputeValue(val analyzerWrapper: ExpressionEvaluator) : AbstractValueProvider() {

    override fun requiresPrefixStrip(): Boolean = false

    // Negates the truthiness of the value path that follows the leading "!"
    override fun resolve(valuePath: String, source: AnalyzerSourceData): Any? {
        val expression = valuePath.substringFrom(1)
        val computeValue = analyzerWrapper.computeValues.firstOrNull { it.isSupported(expression) }
        // If no provider matches, or the result is not a JsonElement, isTruthy receives null in
        // both cases.
        val r = computeValue?.compute(expression, source)
        val result = !ExpressionUtils.isTruthy(r as? JsonElement)
        // The Boolean is serialized with LogHelper.gson rather than returned as a raw value.
        return LogHelper.gson.toJsonTree(result)
    }

    override fun getName(): String = "!"
}
