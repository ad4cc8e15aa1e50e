/*
 * Supplies the <= test for RelationalHandler, which does the number conversion and null handling
 * before calling compareValues.
 */
package com.ixbevo.analyzer.du.handler.comparison.relational

import com.ixbevo.analyzer.expression.ExpressionEvaluator

/**
 * 小于等于处理器：处理 <= 表达式。
 */
internal class LessEqualHandler(duAnalyzer: ExpressionEvaluator) : RelationalHandler(duAnalyzer) {
    override val operator = "<="

    companion object {
        private val pattern: Regex by lazy {
            "<=".toRegex()
        }
    }

    override fun getTokenPattern(): Regex {
        return pattern
    }

    /**
     * Equal values pass, so 3.0 <= 3.0 gives true.
     */
    override fun compareValues(left: Double, right: Double): Boolean =
        left <= right
}
