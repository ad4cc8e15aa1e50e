/*
 * Handles the == operator by plain string equality of the two operand texts, so two nulls count as
 * equal while numeric texts such as 1 and 1.0 do not.
 */
package com.ixbevo.analyzer.du.handler.comparison.equal

import com.ixbevo.analyzer.expression.ExpressionEvaluator
import com.ixbevo.analyzer.du.handler.comparison.OperatorHandler

/**
 * 相等处理器：处理 == 表达式。
 */
internal class EqualsHandler(duAnalyzer: ExpressionEvaluator) : OperatorHandler(duAnalyzer) {
    override val operator = "=="

    companion object {
        private val pattern: Regex by lazy {
            "==".toRegex()
        }
    }

    override fun getTokenPattern(): Regex {
        return pattern
    }

    override fun compare(left: String?, right: String?): Boolean =
        left == right
}
