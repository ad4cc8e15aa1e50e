/*
 * Negates a "${!...}" expression: the bang is cut out, the rest is evaluated as an ordinary
 * template, and the truthiness of that result is inverted and wrapped.
 */
package com.ixbevo.analyzer.du.handler

import com.google.gson.JsonElement
import com.ixbevo.analyzer.expression.ExpressionEvaluator
import com.ixbevo.analyzer.expression.ExpressionUtils

class NegationHandler(duAnalyzer: ExpressionEvaluator) : BaseHandler(duAnalyzer) {
    override fun hasKey(expression: String): Boolean {
        return expression.startsWith("\${!")
                && expression.endsWith("}")
    }

    override fun compute(expression: String, value: Any?): Any? {
        // For "${!flag}", dropping three characters leaves "flag}", and the next line rebuilds
        // "${flag}".
        val varToken = expression.substring(startIndex = 3)
        // put back the curly where it supposed to be
        val newExpression = "\${$varToken"

        val result = analyzer.evaluate(newExpression, value)
        val finalResult = !ExpressionUtils.isTruthy(result as? JsonElement)
        return ExpressionEvaluator.wrap(value = finalResult)
    }
}
