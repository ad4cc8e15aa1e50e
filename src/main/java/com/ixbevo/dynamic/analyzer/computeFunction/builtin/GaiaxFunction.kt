/*
 * Gives GaiaX-style compute functions one checked entry point. compute validates the raw arguments
 * and then hands them, typed, to the subclass's computeValue, which returns an encoded GXAnalyze
 * value.
 */
package com.ixbevo.dynamic.analyzer.computeFunction.builtin

import com.ixbevo.analyzer.common.ExpressionException
import com.ixbevo.dynamic.analyzer.AnalyzerSourceData
import com.ixbevo.dynamic.analyzer.computeFunction.BaseComputeFunction
import com.ixbevo.dynamic.analyzer.expression.ExpressionEvaluator

/**
 * Compute Function's base class.
 */
abstract class GaiaxFunction(val analyzerWrapper: ExpressionEvaluator? = null) :
    BaseComputeFunction() {
    final override fun compute(
        functionName: String,
        params: Any,
        extra: Any?
    ): Any? {
        if (params !is LongArray) {
            throw ExpressionException("$functionName execute error, expect type LongArray, but got ${params.javaClass}", null)
        }
        // A null getParamSize skips the count check; EnvFunction declares 1, so a call with two
        // arguments throws here.
        if (getParamSize() != null && getParamSize() != params.size) {
            throw ExpressionException("$functionName execute error, expect params size ${getParamSize()}, but got ${params.size}", null)
        }

        if (extra !is AnalyzerSourceData) {
            throw ExpressionException("$functionName execute error, expect source Type AnalyzerSourceData, but got $extra ", null)
        }

        // Reached only after all three checks pass, so computeValue can rely on a LongArray and
        // AnalyzerSourceData.
        return computeValue(functionName,params,extra)
    }

    abstract fun computeValue(
        functionName: String,
        params: LongArray,
        analyzerSourceData: AnalyzerSourceData
    ): Long?

}
