package com.ixbevo.dynamic.analyzer.computevalue.common

import com.google.gson.JsonObject
import com.ixbevo.analyzer.common.getAnyExt
import com.ixbevo.dynamic.analyzer.AnalyzerSourceData
import com.ixbevo.dynamic.analyzer.computevalue.AbstractValueProvider

internal class RootValueProvider : AbstractValueProvider() {
    override fun getName(): String = ""

    /**
     * Matches every key, so if it were checked before a named provider it would take that
     * provider's keys.
     */
    override fun isSupported(key: String): Boolean {
        return true
    }

    override fun resolve(dataPath: String, source: AnalyzerSourceData): Any? {
        val duContext = source.duContext
        // With no model data, lookups fall back to duContext.data. An empty one is created and
        // kept on first use, so later lookups see the same object.
        val data = source.duModel?.data ?: run {
            if (duContext.data == null) {
                duContext.data = JsonObject()
            }
            duContext.data
        }
        return data?.let { it.getAnyExt(dataPath) }
    }
}
