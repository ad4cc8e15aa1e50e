/*
 * Implements getLanguage(): it takes no arguments and returns, as a string value, the template
 * name of the wrapper registered under the context's access key.
 */
package com.ixbevo.dynamic.analyzer.computeFunction.builtin

import com.alibaba.gaiax.analyze.GXAnalyze
import com.ixbevo.dynamic.analyzer.AnalyzerSourceData
import com.ixbevo.dynamic.wrapper.WrapperRegistry

/**
 * getLanguage()：返回当前语言
 */
internal class GetLanguageFunction : GaiaxFunction() {
    override fun getName(): String = "getLanguage"
    override fun getParamSize(): Int? = 0

    override fun computeValue(
        functionName: String,
        params: LongArray,
        source: AnalyzerSourceData
    ): Long? {
        val duContext = source.duContext
        val dynamoWrapper = WrapperRegistry.getWrapper(duContext.accessKey)
        val language = dynamoWrapper.template.name
        return GXAnalyze.createValueString(language)
    }
}
