/*
 * Handles the != operator as the exact negation of string equality, so null against any non-null
 * text is unequal and 1 versus 1.0 count as different.
 */
package com.ixbevo.analyzer.du.handler.comparison.equal

import com.ixbevo.analyzer.expression.ExpressionEvaluator
import com.ixbevo.analyzer.du.handler.comparison.OperatorHandler

/**
 * 不等处理器：处理 != 表达式。
 */
internal class NotEqualsHandler(duAnalyzer: ExpressionEvaluator) : OperatorHandler(duAnalyzer) {
    override val operator = "!="

    companion object {
        private val pattern: Regex by lazy {
            "!=".toRegex()
        }
    }

    override fun getTokenPattern(): Regex {
        return pattern
    }

    override fun compare(left: String?, right: String?): Boolean =
        left != right
}
