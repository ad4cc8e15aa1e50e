/*
 * Finds the first element of a JSON array that matches a target value. It can compare the element
 * values directly, or use them to build keys that it looks up in the storage config. computeValue
 * reads its six arguments through getParam, which evaluates each encoded argument as an expression
 * against the AnalyzerSourceData and converts the JSON result to the requested type. A match
 * returns its index at once as an encoded long. With no match, the default index or a null value
 * is returned.
 */
package com.ixbevo.dynamic.analyzer.computeFunction.builtin

import com.alibaba.gaiax.analyze.GXAnalyze
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.ixbevo.dynamic.analyzer.AnalyzerSourceData
import com.ixbevo.dynamic.analyzer.expression.ExpressionEvaluator
import com.ixbevo.dynamic.wrapper.WrapperRegistry
import com.ixbevo.dynamo.log.DynamoLog

/**
 * findIndexWithMatchRule(jsonArray, keyInObj, targetValue, defaultIndex, matchSource, keyPrefix)
 */
class FindIndexFunction(analyzerWrapper: ExpressionEvaluator) :
    GaiaxFunction(analyzerWrapper) {
    override fun computeValue(
        functionName: String,
        params: LongArray,
        analyzerSourceData: AnalyzerSourceData
    ): Long {
        // Without an array or a key name there is nothing to search, so a null value is returned
        // before the other arguments are read.
        val jsonArray: JsonArray? = getParam(params, 0, analyzerSourceData, JsonArray::class.java)
            ?: return GXAnalyze.createValueNull()

        val keyInObj: String? = getParam(params, 1, analyzerSourceData, String::class.java)
            ?: return GXAnalyze.createValueNull()

        val targetValue: String? = getParam(params, 2, analyzerSourceData, String::class.java)

        // targetValue, defaultResult, matchSource and keyPrefix may each be null. Both branches
        // compare non-null strings, so a null targetValue never matches and only the default can
        // come back.
        val defaultResult: Int? = getParam(params, 3, analyzerSourceData, Int::class.javaPrimitiveType)

        val param1: String? = getParam(params, 4, analyzerSourceData, String::class.java)

        val param2: String? = getParam(params, 5, analyzerSourceData, String::class.java)

        var result: Int? = null

        // Only matchSource "datastore" switches to storage lookups; any other value, including
        // null, compares the array values themselves.
        when (param1) {
            "datastore" -> {
                // The prefix is prepended to each element value to form the storage key, e.g.
                // prefix "cnt_" and element "a" look up "cnt_a".
                val path: String = "$param2"

                jsonArray?.let {
                    for (index in 0 until jsonArray.size()) {
                        var temp: JsonElement? = jsonArray.get(index)
                        // With a non-empty keyInObj, the field of that name is read from each
                        // element; non-object elements yield null and are skipped.
                        if (keyInObj != "") {
                            temp = (temp as? JsonObject)?.get(keyInObj)
                        }
                        temp?.takeUnless { e -> e.isJsonNull }?.asString?.let {
                            val key: String = path + it
                            // A missing stored value compares as the text "null", so a targetValue
                            // of "null" matches an absent entry.
                            val content: String =
                                analyzerSourceData.run {
                                    WrapperRegistry.getWrapper(duContext.accessKey).config.getObject(key)
                                }?.asString ?: "null"
                            if (content == targetValue) {
                                result = index
                                val finalLog = "find index from datastore success result: $result"
                                DynamoLog.logger?.i("AcmeDynamicSDK_" + functionName, finalLog)
                                // The first matching index wins, so later duplicates in the array
                                // are never reported.
                                return GXAnalyze.createValueLong(index.toLong())
                            }
                        }
                    }
                }

            }
            else -> {
                //如果取不到，默认从json中取
                jsonArray?.let {
                    for (index in 0 until jsonArray.size()) {
                        val temp = jsonArray.get(index)
                        val obj: String? =
                            if (keyInObj == "") {
                                temp?.takeUnless { e -> e.isJsonNull }?.asString
                            } else {
                                (temp as? JsonObject)?.get(keyInObj)?.takeUnless { e -> e.isJsonNull }?.asString
                            }
                        obj?.let {
                            if (it == targetValue) {
                                result = index
                                val finalLog = "find index success result: $result"
                                DynamoLog.logger?.i("AcmeDynamicSDK_" + functionName, finalLog)
                                return GXAnalyze.createValueLong(index.toLong())
                            }
                        }
                    }
                }
            }

        }

        val finalLog = "find index return default result: $defaultResult"
        DynamoLog.logger?.i("AcmeDynamicSDK_" + functionName, finalLog)
        // Reached when nothing matched or the array was empty; a missing or unreadable default
        // gives a null value.
        return defaultResult?.let {
            GXAnalyze.createValueLong(it.toLong())
        } ?: GXAnalyze.createValueNull()

    }

    /**
     * Returns null instead of throwing for a missing index, an unset evaluator or a failed
     * conversion, and logs the error under the findIndexWithMatchRule tag.
     */
    private fun <K> getParam(
        params: LongArray, index: Int, analyzerSourceData: AnalyzerSourceData, type: Class<*>?
    ): K? {
        return try {
            var result: Any? = null
            // Double quotes in a String argument become single quotes before evaluation, so "a" is
            // evaluated as 'a'.
            val angleParam = params.getOrNull(index)?.let { GXAnalyze.a(it) }?.e()?.let {
                if (it is String) {
                    it.replace("\"", "'")
                } else {
                    it
                }
            }
            val expressionExecute = angleParam?.let { analyzerWrapper?.evaluateJson(it, analyzerSourceData) }
            expressionExecute?.let {
                // Only String, JsonArray, primitive int and primitive long are converted; any
                // other type leaves the result null.
                if (type == String::class.java) {
                    result = expressionExecute.asString
                } else if (type == JsonArray::class.java) {
                    result = expressionExecute.asJsonArray
                } else if (type == Int::class.javaPrimitiveType) {
                    result = expressionExecute.asInt
                } else if (type == Long::class.javaPrimitiveType) {
                    result = expressionExecute.asLong
                }
            }
            result as K?
        } catch (e: Throwable) {

            val finalLog = "getParam error: $e"
            DynamoLog.logger?.e(
                "AcmeDynamicSDK_".plus("findIndexWithMatchRule"),
                finalLog
            )
            null
        }
    }

    override fun getName(): String {
        return "findIndexWithMatchRule"
    }

    override fun getParamSize(): Int? {
        return null
    }

}
