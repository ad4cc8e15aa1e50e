/*
 * Configures LogicalHandler for ||: the escaped Regex splits on the literal ||, and evaluation
 * stops at the first true item.
 */
package com.ixbevo.analyzer.du.handler.logical

import com.ixbevo.analyzer.expression.ExpressionEvaluator

/**
 * 逻辑或处理器，短路返回 true。
 */
internal class OrHandler(duAnalyzer: ExpressionEvaluator) : LogicalHandler(duAnalyzer) {
    companion object {
        private val regex: Regex by lazy {
            """\|\|""".toRegex()
        }
    }

    override val pattern: Regex
        get() = regex

    override val operator = "||"

    override val shortCircuit = true

    /**
     * True means the item was true, which makes compute stop and return shortCircuit, here true.
     */
    override fun combine(value: Boolean): Boolean {
        return value
    }
}
