/*
 * Base class for value providers that resolve prefixed keys. A key is accepted by the provider
 * whose name it starts with. compute checks that the source is AnalyzerSourceData, strips the
 * "name." prefix, and passes the remaining path to the subclass's resolve.
 */
package com.ixbevo.dynamic.analyzer.computevalue

import com.ixbevo.analyzer.common.ExpressionException
import com.ixbevo.dynamic.analyzer.AnalyzerSourceData
import com.ixbevo.dynamic.analyzer.computevalue.common.RootValueProvider

internal abstract class AbstractValueProvider : ComputeValue {
    override fun isSupported(key: String): Boolean {
        return key.startsWith(name)
    }

    final override fun compute(key: String, source: Any?): Any? {
        if (source !is AnalyzerSourceData) {
            throw ExpressionException("compute value, source must AnalyzerSourceData type, but got ${source?.javaClass}", null)
        }
        // For example, with the name "ext", the key "ext.a.b" becomes "a.b". The key "ext" alone
        // asks for index 4 of a 3-character string, and substringFrom turns that failure into an
        // ExpressionException.
        val cValuePath = if (requiresPrefixStrip()) key.substringFrom(name.length + 1) else key
        return resolve(cValuePath, source)
    }

    /**
     * Only RootValueProvider keeps the key whole, because its name is empty and it accepts every
     * key.
     */
    open fun requiresPrefixStrip(): Boolean = this !is RootValueProvider

    fun String.substringFrom(startIndex: Int): String {
        try {
            return this.substring(startIndex)
        } catch (e: IndexOutOfBoundsException) {
            throw ExpressionException("get actual value path error", e)
        }
    }

    /**
     * 解析取值路径
     * @param dataPath 取值路径
     * @param dataGraft 数据源
     * @return 取值路径对应的value
     */
    abstract fun resolve(dataPath: String, dataGraft: AnalyzerSourceData): Any?
}
