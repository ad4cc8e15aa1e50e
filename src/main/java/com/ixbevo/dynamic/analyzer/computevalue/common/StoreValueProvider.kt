/*
 * Reads an object from the config of the wrapper registered under the context's access key. Before
 * the read, KeyResolver expands a trailing index in the key using the view model's data.
 */
package com.ixbevo.dynamic.analyzer.computevalue.common

import com.google.gson.JsonObject
import com.ixbevo.analyzer.common.removeSpaces
import com.ixbevo.dynamic.analyzer.AnalyzerSourceData
import com.ixbevo.dynamic.analyzer.computevalue.AbstractValueProvider
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.wrapper.WrapperRegistry

/**
 * 从store中取值
 */
internal class StoreValueProvider : AbstractValueProvider() {
    override fun getName(): String = "store"

    override fun resolve(dataPath: String, source: AnalyzerSourceData): Any? {
        val duContext = source.duContext
        val storeHelper = WrapperRegistry.getWrapper(duContext.accessKey).config
        return storeHelper.getObject(KeyResolver.resolvePath(dataPath, source.duModel))
    }

    /**
     * 简单解析存储key里的索引
     */
    companion object KeyResolver {
        /**
         * 将路径中的索引展开：key[indexKey] 展开为 key 拼接 data 中 indexKey 对应的值
         * @param dataPath key
         * @return dataPath展开后的key
         */
        fun resolvePath(dataPath: String, model: ViewInfo?): String {
            // For example, "item[id]" with model data {"id":"42"} becomes "item42". Without model
            // data, or without a final "]", the path is returned unchanged apart from
            // removeSpaces.
            val removePath = dataPath.removeSpaces()

            val data: JsonObject? = model?.data
            val startIndex = removePath.indexOf("[")
            if (data != null && removePath.endsWith("]") &&
                startIndex != removePath.length - 1
            ) {
                // Only the first "[" and the final "]" are used, so everything between them,
                // including any further brackets, becomes a single data key.
                val indexKey = removePath.substring(startIndex + 1, removePath.length - 1)
                // The entry is read with Gson's asString, so it must be a JSON primitive that
                // converts to text.
                val indexValue = data.get(indexKey)?.asString
                return removePath.substring(0, startIndex) + indexValue
            }
            return removePath
        }
    }
}
