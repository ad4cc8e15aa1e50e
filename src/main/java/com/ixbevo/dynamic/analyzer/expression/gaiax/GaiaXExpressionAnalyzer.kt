package com.ixbevo.dynamic.analyzer.expression.gaiax

import com.alibaba.gaiax.analyze.GXAnalyze
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.internal.LazilyParsedNumber
import com.ixbevo.analyzer.common.ExpressionException
import com.ixbevo.analyzer.common.LogHelper
import com.ixbevo.analyzer.expression.ExpressionUtils
import com.ixbevo.dynamic.analyzer.AnalyzerSourceData
import com.ixbevo.dynamic.analyzer.computeFunction.ComputeFunction
import com.ixbevo.dynamic.analyzer.computeFunction.builtin.DisplayLimitEnableFunction
import com.ixbevo.dynamic.analyzer.computeFunction.builtin.EnvFunction
import com.ixbevo.dynamic.analyzer.computeFunction.builtin.FindIndexFunction
import com.ixbevo.dynamic.analyzer.computeFunction.builtin.GetLanguageFunction
import com.ixbevo.dynamic.analyzer.computeFunction.builtin.ServerTimeCompareFunction
import com.ixbevo.dynamic.analyzer.computeFunction.builtin.SizeFunction
import com.ixbevo.dynamic.analyzer.computevalue.ComputeValue
import com.ixbevo.dynamic.analyzer.computevalue.common.CcmsValueProvider
import com.ixbevo.dynamic.analyzer.computevalue.common.ExtValueProvider
import com.ixbevo.dynamic.analyzer.computevalue.common.PoolValueProvider
import com.ixbevo.dynamic.analyzer.computevalue.common.RootValueProvider
import com.ixbevo.dynamic.analyzer.computevalue.common.StoreValueProvider
import com.ixbevo.dynamic.analyzer.computevalue.logic.NotComputeValue
import com.ixbevo.dynamic.analyzer.expression.BaseDUExpression
import java.math.BigDecimal

public class GaiaXExpressionAnalyzer : BaseDUExpression() {

    override fun getComputeValues(): List<ComputeValue> = computeValueList


    override fun evaluate(expression: Any?, data: Any?): Any? {
        if (expression == null) {
            return null
        }
        return runCatching {
            gxAnalyze.getResult(expression, data) ?: return null
        }.onFailure {
            LogHelper.logError(TAG, "value, error", it)
        }.getOrNull()?.let {
            if (it is JsonElement) it else LogHelper.gson.toJsonTree(it)
        }
    }

    override fun evaluatePath(expression: String, data: AnalyzerSourceData): String? {
        return ExpressionUtils.asString(evaluateJson(expression, data))
    }

    private companion object {

        const val TAG = "GXAnalyzeWrapper"

        private val analyzerWrapper = GaiaXExpressionAnalyzer()

        val gxAnalyze = GXAnalyze().apply {
            initComputeExtend(object : GXAnalyze.IComputeExtend {
                override fun computeValueExpression(valuePath: String, source: Any?): Long {
                    // "$$" refers to the whole source, which must be an array or a map
                    if (valuePath == "\$\$") {
                        return when (source) {
                            is JsonArray -> GXAnalyze.createValueArray(source)
                            is JsonObject -> GXAnalyze.createValueMap(source)
                            else -> {
                                val message =
                                    "computeValueExpression, expect source value, but source is not Array or Map $source"
                                LogHelper.logError(TAG, message, ExpressionException(message, null))
                                0L
                            }
                        }
                    }
                    return runCatching {
                        computeValueList.firstOrNull { it.isSupported(valuePath) }?.compute(valuePath, source)
                    }.onFailure {
                        LogHelper.logError(TAG, "computeValueExpression, error", it)
                    }.getOrNull()?.run {
                        when (this) {
                            is JsonElement -> {
                                when (this) {
                                    is JsonNull -> GXAnalyze.createValueNull()
                                    is JsonObject -> GXAnalyze.createValueMap(this)
                                    is JsonArray -> GXAnalyze.createValueArray(this)
                                    is JsonPrimitive -> createValuePrimitive(this)
                                    else -> GXAnalyze.createValueNull().also {
                                        val message =
                                            "computeValueExpression, error, Not recognize value = $this"
                                        LogHelper.logError(TAG, message, ExpressionException(message, null))
                                    }
                                }
                            }
                            else -> GXAnalyze.createValueNull().also {
                                val message =
                                    "computeValueExpression, error, expect JsonElement type, but got $this"
                                LogHelper.logError(TAG, message, ExpressionException(message, null))
                            }
                        }
                    } ?: GXAnalyze.createValueNull()
                }

                override fun computeFunctionExpression(
                    functionName: String,
                    params: LongArray,
                    source: Any?
                ): Long {
                    return runCatching {
                        computeFunctionList.firstOrNull { it.isSupported(functionName) }?.compute(functionName, params, source)
                    }.onFailure {
                        LogHelper.logError(TAG, "computeFunctionExpression, error ", it)
                    }.getOrNull()
                        ?.let { it as? Long }
                        ?: 0L
                }

                override fun logError(errorMsg: String) {
                    LogHelper.logError(TAG, "logError, $errorMsg", ExpressionException(errorMsg, null))
                }


                fun createValuePrimitive(target: JsonPrimitive): Long {
                    return when {
                        target.isBoolean -> GXAnalyze.createValueBool(target.asBoolean)
                        target.isNumber -> target.createValueNumber(target.asNumber)
                        target.isString -> GXAnalyze.createValueString(target.asString)
                        else -> GXAnalyze.createValueNull().also {
                            val message =
                                "createValuePrimitive, error, Not recognize value = $target"
                            LogHelper.logError(TAG, message, ExpressionException(message, null))
                        }
                    }
                }

                fun JsonPrimitive.createValueNumber(value: Number): Long {
                    return when (value) {
                        is Int -> GXAnalyze.createValueLong(value.toLong())
                        is Long -> GXAnalyze.createValueLong(value)
                        is Float -> GXAnalyze.createValueFloat64(value)
                        is Double -> GXAnalyze.createValueFloat64(value.toFloat())
                        is LazilyParsedNumber -> {
                            // a decimal point in the parsed text marks a floating value
                            if ((value as Number).toString().contains(".")) {
                                GXAnalyze.createValueFloat64(value.toFloat())
                            } else {
                                GXAnalyze.createValueLong(value.toLong())
                            }
                        }
                        
                        is BigDecimal -> GXAnalyze.createValueFloat64(value.toFloat())
                        else -> GXAnalyze.createValueNull().also {
                            val message =
                                "computeValueNumber, error, Not recognize value = $value"
                            LogHelper.logError(TAG, message, ExpressionException(message, null))
                        }
                    }
                }
            })
        }
        private val computeValueList: List<ComputeValue> = listOf(
            NotComputeValue(analyzerWrapper),
            ExtValueProvider(),
            PoolValueProvider(),
            StoreValueProvider(),
            CcmsValueProvider(),
            RootValueProvider(),
        )

        private val computeFunctionList: List<ComputeFunction> = listOf(
            SizeFunction(),
            EnvFunction(),
            DisplayLimitEnableFunction(analyzerWrapper),
            ServerTimeCompareFunction(),
            FindIndexFunction(analyzerWrapper),
            GetLanguageFunction(),
        )

    }
}
