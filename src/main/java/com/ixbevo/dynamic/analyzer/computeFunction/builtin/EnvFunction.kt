/*
 * Answers the one-argument env query: the argument is decoded with GXAnalyze.a, and when it is a g
 * whose b equals "isAndroid" (case ignored) a true boolean value is returned, while "isiOS" gives
 * false.
 */
package com.ixbevo.dynamic.analyzer.computeFunction.builtin

import com.alibaba.gaiax.analyze.GXAnalyze
import com.alibaba.gaiax.analyze.g
import com.ixbevo.dynamic.analyzer.AnalyzerSourceData

class EnvFunction : GaiaxFunction() {
    override fun computeValue(
        functionName: String,
        params: LongArray,
        analyzerSourceData: AnalyzerSourceData
    ): Long? {
        val p = GXAnalyze.a(params[0])
        // Any other b, or an argument that is not a g, returns this raw 0L unchanged.
        var result = 0L
        if (p is g) {
            when {
                p.b.equals("isAndroid", true) -> {
                    result = GXAnalyze.createValueBool(true)
                }
                p.b.equals("isiOS", true) -> {
                    result = GXAnalyze.createValueBool(false)
                }
                else -> {}
            }
        }
        return result
    }

    override fun getName(): String {
        return "env"
    }

    override fun getParamSize(): Int {
        return 1
    }
}
