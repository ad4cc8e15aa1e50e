/*
 * Resolves keys of the form funcName(args). It parses the name and the comma-separated arguments,
 * then hands them to the first registered function that supports the name; the list holds a
 * DisplayLimitEnableFunction from the du package, built with the evaluator.
 */
package com.ixbevo.dynamic.analyzer.computevalue.common

import com.ixbevo.analyzer.common.ExpressionException
import com.ixbevo.dynamic.analyzer.AnalyzerSourceData
import com.ixbevo.dynamic.analyzer.computeFunction.ComputeFunction
import com.ixbevo.dynamic.analyzer.computeFunction.du.DisplayLimitEnableFunction
import com.ixbevo.dynamic.analyzer.computevalue.AbstractValueProvider
import com.ixbevo.dynamic.analyzer.expression.ExpressionEvaluator

/**
 * 调用函数取值，语法：funcName(param0, param1, ...)
 */
internal class FuncValueProvider(val expressionWrapper: ExpressionEvaluator) : AbstractValueProvider() {
    override fun getName(): String = "func"
    val functions: List<ComputeFunction> = listOf(
        DisplayLimitEnableFunction(expressionWrapper)      //limit
    )

    companion object {
        // The lazy group is still anchored before the final ")", so it captures everything up to
        // the last closing parenthesis.
        val FUNC_SYNTAX = "^([a-zA-Z_]\\w*)\\((.*?)\\)$".toRegex()
    }

    override fun resolve(dataPath: String, source: AnalyzerSourceData): Any? {
        val matchResult = FUNC_SYNTAX.matchEntire(dataPath)
        if (matchResult != null && matchResult.groupValues.size == 3) {
            val funcName = matchResult.groupValues[1]
            // For example, "displayLimitEnable(a, b)" gives the name "displayLimitEnable" and the
            // params ["a", "b"]. Commas inside quotes are split as well, and empty parentheses
            // give one empty string.
            val funcParams = matchResult.groupValues[2].split(",").map { it.trim() }
            for (func in functions) {
                if (func.isSupported(funcName)) {
                    return func.compute(funcName, funcParams, source)
                }
            }
            // A call that is recognised but has no supporting function gives null, while a key
            // that is not in call syntax throws.
            return null
        }
        throw ExpressionException("cannot recognize func syntax", null)
    }
}
