/*
 * Supplies the >= test for RelationalHandler, which converts both operands to doubles first; the
 * token Regex is built on first use and shared by every instance.
 */
package com.ixbevo.analyzer.du.handler.comparison.relational

import com.ixbevo.analyzer.expression.ExpressionEvaluator

/**
 * 大于等于处理器：处理 >= 表达式。
 */
internal class GreaterEqualHandler(duAnalyzer: ExpressionEvaluator) : RelationalHandler(duAnalyzer) {
    override val operator = ">="

    companion object {
        private val pattern: Regex by lazy {
            ">=".toRegex()
        }
    }

    override fun getTokenPattern(): Regex {
        return pattern
    }

    /**
     * Equal values pass, so 2.0 >= 2.0 gives true.
     */
    override fun compareValues(left: Double, right: Double): Boolean =
        left >= right
}
