/*
 * Reads a configuration value from the session of the wrapper registered under the context's
 * access key, and returns it as a Gson JSON tree. The path must split into exactly three parts:
 * two keys that are passed to the reader, and a type name.
 */
package com.ixbevo.dynamic.analyzer.computevalue.common

import com.ixbevo.analyzer.common.ExpressionException
import com.ixbevo.analyzer.common.LogHelper
import com.ixbevo.analyzer.common.pathSeparatorRegex
import com.ixbevo.dynamic.analyzer.AnalyzerSourceData
import com.ixbevo.dynamic.analyzer.computevalue.AbstractValueProvider
import com.ixbevo.dynamic.wrapper.ConfigReader
import com.ixbevo.dynamic.wrapper.WrapperRegistry

/**
 * 从ccms配置中取值
 */
internal class CcmsValueProvider : AbstractValueProvider() {
    override fun getName(): String = "ccms"

    override fun resolve(dataPath: String, source: AnalyzerSourceData): Any? {
        // Trailing empty pieces are dropped before counting, so a path that ends with a separator
        // still has three parts.
        val keyArray = dataPath.split(pathSeparatorRegex).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        if (keyArray.size != 3) {
            throw ExpressionException("compute ccms value path must has 3 parts, but got $dataPath", null)
        }
        val dynamoWrapper = WrapperRegistry.getWrapper(source.duContext.accessKey)
        val configReader = dynamoWrapper.session
        val value: Any?
        when (keyArray[2].lowercase()) {
            ConfigReader.ValueType.BOOLEAN.value -> value = configReader.getBoolean(keyArray[0], keyArray[1], false)
            ConfigReader.ValueType.INT.value -> value = configReader.getInt(keyArray[0], keyArray[1])
            ConfigReader.ValueType.FLOAT.value -> value = configReader.getFloat(keyArray[0], keyArray[1])
            ConfigReader.ValueType.STRING.value -> value = configReader.getString(keyArray[0], keyArray[1])
            ConfigReader.ValueType.JSON.value -> value = configReader.getJson(keyArray[0], keyArray[1])
            else -> throw ExpressionException("compute ccms value got unknown type ${keyArray[2]}", null)
        }
        // Every branch's result goes through toJsonTree, so callers get a JsonElement whatever
        // type was read.
        return LogHelper.gson.toJsonTree(value)
    }
}
