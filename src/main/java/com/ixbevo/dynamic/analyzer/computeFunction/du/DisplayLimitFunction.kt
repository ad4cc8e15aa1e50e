/*
 * Checks display limits for a key built from an expression. compute validates the argument list
 * and the source data, then joins the '+'-separated parts of the first argument through
 * DisplayLimitEnableFunction's parser. It asks ComputeLimitHelper whether that key is within its
 * limits and returns the boolean answer as a Gson JSON tree.
 */
package com.ixbevo.dynamic.analyzer.computeFunction.du

import com.ixbevo.analyzer.common.ExpressionException
import com.ixbevo.analyzer.common.LogHelper
import com.ixbevo.analyzer.common.isBoolean
import com.ixbevo.analyzer.common.isTrueString
import com.ixbevo.dynamic.analyzer.AnalyzerSourceData
import com.ixbevo.dynamic.analyzer.computeFunction.BaseComputeFunction
import com.ixbevo.dynamic.analyzer.computeFunction.common.ComputeLimitHelper
import com.ixbevo.dynamic.analyzer.expression.ExpressionEvaluator

abstract class DisplayLimitFunction(val analyzerWrapper: ExpressionEvaluator) :
    BaseComputeFunction() {

    final override fun compute(
        functionName: String,
        params: Any,
        extra: Any?
    ): Any? {
        if (params !is List<*>) {
            throw ExpressionException("$functionName execute error, expect type List<*>, but got ${params.javaClass}", null)
        }
        if (extra !is AnalyzerSourceData) {
            throw ExpressionException(
                "$functionName execute error, expect source Type AnalyzerSourceData, but got $extra ",
                null
            )
        }

        val paramList: List<*> = params
        val analyzerSourceData: AnalyzerSourceData = extra

        // The second argument is the answer used when no limit is stored. It defaults to "true"
        // when absent, and a value that isBoolean rejects throws.
        val param1: String = paramList.getOrNull(1) as String? ?: "true"
        if (!isBoolean(param1)) {
            throw ExpressionException("$functionName execute error, expected param1 type Boolean, but got $param1", null)
        }
        val flag = isTrueString(param1)

        // The first argument must be a String, and an empty list throws IndexOutOfBoundsException
        // here. Template parts are evaluated, while other parts lose their surrounding single
        // quotes.
        val expressionKey = DisplayLimitEnableFunction.expressionParser.parse(
            paramList[0] as String,
            analyzerSourceData,
            analyzerWrapper
        )
        val result = ComputeLimitHelper.limitHelper.isWithinLimit(
            analyzerSourceData,
            expressionKey,
            flag
        )
        return LogHelper.gson.toJsonTree(result)
    }
}
