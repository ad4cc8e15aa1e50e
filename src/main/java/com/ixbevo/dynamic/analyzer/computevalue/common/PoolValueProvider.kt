/*
 * Reads values from the DataStore that belongs to the context's access key.
 */
package com.ixbevo.dynamic.analyzer.computevalue.common

import com.google.gson.JsonElement
import com.ixbevo.analyzer.common.getAnyExt
import com.ixbevo.dynamic.analyzer.AnalyzerSourceData
import com.ixbevo.dynamic.analyzer.computevalue.AbstractValueProvider
import com.ixbevo.dynamic.data.DataStore

internal class PoolValueProvider : AbstractValueProvider() {
    override fun resolve(dataPath: String, source: AnalyzerSourceData): Any? {
        val firstDotIndex = dataPath.indexOf(".")
        // Without a dot, the whole path is the store key, so "user" returns the stored element
        // itself. With a dot, "user.name.first" looks up "user" and then applies "name.first" to
        // it; a missing "user" entry gives null.
        if (firstDotIndex == -1) {
            val oPoolData = DataStore.getStore(source.duContext.accessKey)
            return oPoolData.values[dataPath] as JsonElement?
        }

        val poolKey = dataPath.substring(0, firstDotIndex)
        val path = dataPath.substring(firstDotIndex + 1)

        val oPoolData = DataStore.getStore(source.duContext.accessKey)
        val oPool = oPoolData.values[poolKey] as JsonElement? ?: return null
        return oPool.getAnyExt(path)
    }

    override fun getName(): String = "pool"
}
