/*
 * Resolves a path inside the ext object of the data update context. A missing ext is replaced with
 * an empty JsonObject that is stored on the context, so later lookups share that object.
 */
package com.ixbevo.dynamic.analyzer.computevalue.common

import com.google.gson.JsonObject
import com.ixbevo.analyzer.common.getAnyExt
import com.ixbevo.dynamic.analyzer.AnalyzerSourceData
import com.ixbevo.dynamic.analyzer.computevalue.AbstractValueProvider

/*
* 从DataUpdateContext的ext中取值
*/
internal class ExtValueProvider: AbstractValueProvider() {
    override fun resolve(dataPath: String, source: AnalyzerSourceData): Any? {
        val duContext = source.duContext
        if (duContext.ext == null) {
            duContext.ext = JsonObject()
        }
        return duContext.ext?.let { it.getAnyExt(dataPath) }
    }

    override fun getName(): String = "ext"
}
