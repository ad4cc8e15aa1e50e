/*
 * Implements size(value). It turns the argument handle back into a value with GXAnalyze.a and
 * returns a float64 count that depends on the value's type: the payload length for type g, the
 * member count of a JsonObject held by e, and the element count of a JsonArray held by a_2.
 */
package com.ixbevo.dynamic.analyzer.computeFunction.builtin

import com.alibaba.gaiax.analyze.GXAnalyze
import com.alibaba.gaiax.analyze.a_2
import com.alibaba.gaiax.analyze.e
import com.alibaba.gaiax.analyze.g
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixbevo.dynamic.analyzer.AnalyzerSourceData

/**
 * size(value)：返回字符串长度或对象、数组的元素个数
 */
internal class SizeFunction : GaiaxFunction() {
    override fun getName(): String = "size"
    override fun getParamSize(): Int? = 1

    override fun computeValue(
        functionName: String,
        params: LongArray,
        source: AnalyzerSourceData
    ): Long? {
        val paramGXValue = GXAnalyze.a(params[0])
        if (paramGXValue is g) {
            val paramJsonArray = paramGXValue.b
            if (paramJsonArray != null) {
                // For example, a payload of length 3 gives 3.0.
                return GXAnalyze.createValueFloat64(paramJsonArray.length.toFloat())
            }
        } else if (paramGXValue is e) {
            val data = (paramGXValue as e).b
            if (data is JsonObject) {
                return GXAnalyze.createValueFloat64(data.size().toFloat())
            }
        } else if (paramGXValue is a_2) {
            val data = (paramGXValue as a_2).b
            if (data is JsonArray) {
                return GXAnalyze.createValueFloat64(data.size().toFloat())
            }
        } else {
            // Any decoded type other than g, e and a_2 gives 0.0 rather than an error.
            return GXAnalyze.createValueFloat64(0.0F)
        }
        return 0L
    }
}
