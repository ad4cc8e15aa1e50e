/*
 * Supplies the strict < test for RelationalHandler; its token Regex matches a single < character,
 * which also occurs inside <=.
 */
package com.ixbevo.analyzer.du.handler.comparison.relational

import com.ixbevo.analyzer.expression.ExpressionEvaluator

/**
 * 小于处理器：处理 < 表达式。
 */
internal class LessThanHandler(duAnalyzer: ExpressionEvaluator) : RelationalHandler(duAnalyzer) {
    override val operator = "<"

    companion object {
        private val pattern: Regex by lazy {
            "<".toRegex()
        }
    }

    override fun getTokenPattern(): Regex {
        return pattern
    }

    /**
     * Equal values fail, so 3.0 < 3.0 gives false.
     */
    override fun compareValues(left: Double, right: Double): Boolean =
        left < right
}
