/*
 * Acts as a catch-all: hasKey accepts every expression, and compute returns the raw text wrapped
 * by the evaluator, unevaluated.
 */
package com.ixbevo.analyzer.du.handler

import com.ixbevo.analyzer.expression.ExpressionEvaluator

class LiteralHandler(duAnalyzer: ExpressionEvaluator) : BaseHandler(duAnalyzer) {
    override fun compute(expression: String, value: Any?): Any? {
        return ExpressionEvaluator.wrap(expression)
    }

    override fun hasKey(expression: String): Boolean {
        return true
    }
}
