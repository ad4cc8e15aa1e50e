/*
 * Delegates an expression to the first child handler whose hasKey accepts it, so the order from
 * getHandlers decides which child wins.
 */
package com.ixbevo.analyzer.du.handler

import com.ixbevo.analyzer.expression.ExpressionEvaluator

abstract class CompositeHandler(duAnalyzer: ExpressionEvaluator) : BaseHandler(duAnalyzer) {

    abstract fun getHandlers(): List<ConfigReader>

    override fun hasKey(expression: String): Boolean {
        return getHandlers().any { it.hasKey(expression) }
    }

    override fun compute(expression: String, value: Any?): Any? {
        // Yields null when no child matches.
        return getHandlers()
            .firstOrNull { it.hasKey(expression) }
            ?.getValue(expression, value)
    }
}
