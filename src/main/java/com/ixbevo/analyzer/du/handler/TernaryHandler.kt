package com.ixbevo.analyzer.du.handler

import com.google.gson.JsonElement
import com.ixbevo.analyzer.common.removeSpaces
import com.ixbevo.analyzer.expression.ExpressionEvaluator
import com.ixbevo.analyzer.expression.ExpressionUtils
import kotlin.text.Regex

/**
 * Handles ternary/conditional expressions like:
 * - "${condition} ? ${trueValue} : ${falseValue}"
 */
class TernaryHandler(duAnalyzer: ExpressionEvaluator) : BaseHandler(duAnalyzer) {

    companion object {
        /**
         * Pattern to match ternary expressions.
         * Matches: ${condition} ? trueValue : falseValue
         * Groups: 1 = condition, 2 = trueValue, 3 = falseValue
         */
        val ternaryPattern = Regex("^(\\$\\{[^}]+\\})\\s*\\?\\s*([^:]+?)\\s*:\\s*(.+)$")
    }

    override fun compute(expression: String, value: Any?): Any? {
        // Spaces are stripped before matching, so the pattern's \s* parts match nothing. "${a} ? x
        // : y" becomes "${a}?x:y", with groups "${a}", "x" and "y".
        val match = ternaryPattern.find(expression.removeSpaces())
            ?.groups as? MatchGroupCollection ?: return null

        // Group 0 is the whole match, so a size of four means all three parts were captured.
        if (match.size == 4) {
            val conditionExpr = match[1]?.value ?: return null
            // The true branch is lazy and stops at the first colon. In "${a}?x:y:z" the false
            // branch is "y:z".
            val trueExpr = match[2]?.value ?: return null
            val falseExpr = match[3]?.value ?: return null

            // evaluate the condition
            val conditionResult = analyzer.evaluate(
                expression = conditionExpr,
                value = value
            )

            // choose the appropriate expression based on the condition truthiness
            val resultExpr = if (ExpressionUtils.isTruthy(conditionResult as? JsonElement)) {
                trueExpr
            } else {
                falseExpr
            }

            // evaluate the chosen expression
            return analyzer.evaluate(
                expression = resultExpr,
                value = value
            )
        }

        return null
    }

    override fun hasKey(expression: String): Boolean {
        val cleaned = expression.removeSpaces()
        return ternaryPattern.containsMatchIn(cleaned)
    }
}
