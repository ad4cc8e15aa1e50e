package com.ixbevo.analyzer.du.handler

import com.google.gson.JsonElement
import com.ixbevo.analyzer.common.isNumber
import com.ixbevo.analyzer.common.isString
import com.ixbevo.analyzer.expression.ExpressionEvaluator

/**
 * Handles length operations like:
 * - "${text}.length"
 * - "${user.name}.length"
 * - "${items}.length"
 */
class LengthHandler(duAnalyzer: ExpressionEvaluator) : BaseHandler(duAnalyzer) {
    private val suffix = ".length"

    override fun hasKey(expression: String): Boolean {
        // The expression must end right after the template's closing brace plus ".length", as in
        // "${name}.length".
        return expression.startsWith("\${") && expression.endsWith("}$suffix")
    }

    override fun compute(expression: String, value: Any?): Any? {
        // remove the ".length" suffix to get the variable expression
        val varToken = expression.substring(
            startIndex = 0,
            endIndex = expression.length - suffix.length
        )

        // evaluate the variable to get its value
        val result = analyzer.evaluate(varToken, value)

        // calculate length if the result is a string or number primitive, otherwise -1
        val length = when {
            // Numbers are measured by their string form, so 12.5 gives 4. Null, arrays, objects
            // and booleans give -1.
            result is JsonElement &&
                    (result.isString() || result.isNumber())
                -> result.asString.length

            else -> {
                -1
            }
        }

        return ExpressionEvaluator.wrap(value = length)
    }
}
