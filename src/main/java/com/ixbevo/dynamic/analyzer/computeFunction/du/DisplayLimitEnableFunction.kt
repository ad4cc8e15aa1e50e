package com.ixbevo.dynamic.analyzer.computeFunction.du

import com.ixbevo.analyzer.common.isTemplate
import com.ixbevo.analyzer.expression.ExpressionUtils
import com.ixbevo.dynamic.analyzer.AnalyzerSourceData
import com.ixbevo.dynamic.analyzer.expression.ExpressionEvaluator

/**
 * Only concatenation with '+' is supported.
 */
class DisplayLimitEnableFunction(analyzerWrapper: ExpressionEvaluator) :
    DisplayLimitFunction(analyzerWrapper) {

    companion object {
        val expressionParser: ExpressionParser = ExpressionParser()
    }

    class ExpressionParser {
        /**
         * Parse expression and execute it
         */
        fun parse(
            expression: String,
            analyzerSourceData: AnalyzerSourceData,
            analyzerWrapper: ExpressionEvaluator
        ): String {
            // Every '+' splits, including one inside a quoted literal or a template.
            val params: List<String> = expression.split("+").map { it.trim() }
            // Template parts are evaluated and their original value is appended. Other parts lose
            // their surrounding single quotes. E.g. "'a_' + 'b'" gives "a_b".
            val sb = params.fold("") { acc, s ->
                if (isTemplate(s)) {
                    acc + acc.run {
                        ExpressionUtils.asString(analyzerWrapper.evaluateJson(s, analyzerSourceData))
                    }
                } else {
                    acc + s.trim('\'')
                }

            }
            return sb
        }

    }

    /**
     * Display limit switch.
     * parameter0: key expression, parts joined with '+'
     * e.g. "amount(diff)+amount(cre)"
     * parameter1: "true" or "false", result when no limit is set (defaults to "true")
     */
    override fun getName(): String {
        return "displayLimitEnable"

    }

    /**
     * No fixed count applies: DisplayLimitFunction.compute never checks getParamSize().
     */
    override fun getParamSize(): Int? {
        return null
    }

}
