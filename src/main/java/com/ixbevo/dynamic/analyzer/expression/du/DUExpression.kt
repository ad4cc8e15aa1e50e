/*
 * Concrete expression evaluator that delegates to one shared ExpressionEvaluator, whose value
 * resolver consults a fixed, ordered list of value providers. The companion builds the singleton
 * instance, the evaluator and the provider list, then installs the resolver in its init block, so
 * evaluation through this class sees the same providers. evaluatePath goes through the parser held
 * by DisplayLimitEnableFunction and passes this object back as the evaluator.
 */
package com.ixbevo.dynamic.analyzer.expression.du

import com.ixbevo.analyzer.common.LogHelper
import com.ixbevo.analyzer.expression.ExpressionEvaluator
import com.ixbevo.dynamic.analyzer.AnalyzerSourceData
import com.ixbevo.dynamic.analyzer.computeFunction.du.DisplayLimitEnableFunction
import com.ixbevo.dynamic.analyzer.computevalue.ComputeValue
import com.ixbevo.dynamic.analyzer.computevalue.common.CcmsValueProvider
import com.ixbevo.dynamic.analyzer.computevalue.common.ExtValueProvider
import com.ixbevo.dynamic.analyzer.computevalue.common.FuncValueProvider
import com.ixbevo.dynamic.analyzer.computevalue.common.PoolValueProvider
import com.ixbevo.dynamic.analyzer.computevalue.common.RootValueProvider
import com.ixbevo.dynamic.analyzer.computevalue.common.StoreValueProvider
import com.ixbevo.dynamic.analyzer.expression.BaseDUExpression

class DUExpression : BaseDUExpression() {

    override fun getComputeValues(): List<ComputeValue> = computeValueList

    override fun evaluate(input: Any?, context: Any?): Any? {
        return try {
            // Every instance shares the companion's analyzer; failures are logged and turned into
            // null.
            analyzer.evaluate(input, context)
        } catch (err: Throwable) {
            LogHelper.logError("DUAnalyzer", "getResult, error ", err)
            null
        }
    }

    override fun evaluatePath(expression: String, data: AnalyzerSourceData): String? {
        return DisplayLimitEnableFunction.expressionParser.parse(expression, data, this)
    }

    companion object {
        val instance = DUExpression()

        val analyzer = ExpressionEvaluator()

        /**
         * Companion properties initialize in declaration order, so instance must stay above this
         * list or FuncValueProvider would receive null.
         */
        val computeValueList: List<ComputeValue> = listOf(
            ExtValueProvider(),
            PoolValueProvider(),
            StoreValueProvider(),
            CcmsValueProvider(),
            FuncValueProvider(instance),
            RootValueProvider()
        )

        init {
            // Value paths inside expressions are resolved by the first provider that supports them
            analyzer.resolver = object : ExpressionEvaluator.ValueResolver {
                override fun computeValueExpression(valuePath: String, context: Any?): Any? {
                    val computeValue = computeValueList.firstOrNull { it.isSupported(valuePath) }
                    // Returns null when no provider supports the path.
                    return computeValue?.compute(valuePath, context)
                }
            }
        }
    }
}
