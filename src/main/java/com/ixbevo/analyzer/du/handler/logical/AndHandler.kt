/*
 * Configures LogicalHandler for &&: the expression is split on the literal &&, and evaluation
 * stops at the first false item.
 */
package com.ixbevo.analyzer.du.handler.logical

import com.ixbevo.analyzer.expression.ExpressionEvaluator

/**
 * 逻辑与处理器，短路返回 false。
 */
internal class AndHandler(duAnalyzer: ExpressionEvaluator) :
    LogicalHandler(duAnalyzer) {
    companion object {
        private val regex: Regex by lazy {
            "&&".toRegex()
        }
    }

    override val pattern: Regex
        get() = regex

    override val operator = "&&"

    override val shortCircuit = false

    /**
     * True means the item was false, which makes compute stop and return shortCircuit, here false.
     */
    override fun combine(value: Boolean): Boolean {
        return !value
    }
}
