/*
 * Treats template expressions as computed values: compute strips the wrapper and passes the inner
 * text, with the value, to the evaluator's resolver.
 */
package com.ixbevo.analyzer.du.handler

import com.ixbevo.analyzer.common.isTemplate
import com.ixbevo.analyzer.expression.ExpressionEvaluator

class ComputedValueHandler(duAnalyzer: ExpressionEvaluator) : BaseHandler(duAnalyzer) {
    override fun compute(expression: String, value: Any?): Any? {
        // For "${a+b}", substring(2, 5) keeps "a+b".
        val expressionStr = expression.substring(
            startIndex = 2,
            endIndex = expression.length - 1
        )
        return this.analyzer.resolver?.computeValueExpression(expressionStr, value)
    }

    override fun hasKey(expression: String): Boolean {
        return isTemplate(expression)
    }
}
