/*
 * Base for binary comparisons: hasKey accepts any expression containing operator, and compute
 * splits it with the subclass pattern, evaluates the left side only and wraps the Boolean from
 * compare.
 */
package com.ixbevo.analyzer.du.handler.comparison

import com.google.gson.JsonElement
import com.ixbevo.analyzer.expression.ExpressionEvaluator
import com.ixbevo.analyzer.expression.ExpressionUtils
import com.ixbevo.analyzer.du.handler.BaseHandler
import kotlin.text.Regex

abstract class OperatorHandler(duAnalyzer: ExpressionEvaluator) : BaseHandler(duAnalyzer) {
    abstract val operator: String
    abstract fun getTokenPattern(): Regex
    abstract fun compare(left: String?, right: String?): Boolean

    override fun hasKey(expression: String): Boolean {
        return expression.contains(operator)
    }

    override fun compute(expression: String, value: Any?): Any? {
        // Trailing empty pieces are dropped first, so an operator with nothing after it gives a
        // wrapped false.
        val tokens = getTokenPattern().split(expression).dropLastWhile { it.isEmpty() }
        if (tokens.size != 2) {
            return ExpressionEvaluator.wrap(value = false)
        }

        val leftToken = tokens[0]
        val left = analyzer.evaluate(leftToken, value)
        val leftStr = ExpressionUtils.asString(left as? JsonElement)
        // The right side stays raw text.
        val rightStr = tokens[1]

        return ExpressionEvaluator.wrap(value = compare(leftStr, rightStr))
    }
}
