/*
 * Evaluates && or || expressions: compute splits the text on the subclass pattern, evaluates each
 * piece through the analyzer from left to right, and stops as soon as combine reports a deciding
 * value. Subclasses supply only the pattern, operator text, short-circuit value and combine rule.
 */
package com.ixbevo.analyzer.du.handler.logical

import com.google.gson.JsonElement
import com.ixbevo.analyzer.common.removeSpaces
import com.ixbevo.analyzer.expression.ExpressionEvaluator
import com.ixbevo.analyzer.expression.ResultFactory
import com.ixbevo.analyzer.du.handler.BaseHandler

/**
 * 逻辑运算表达式基类：按照分隔符顺序执行短路判断。
 */
internal abstract class LogicalHandler(duAnalyzer: ExpressionEvaluator) : BaseHandler(duAnalyzer) {
    /**
     * 获取拆分使用的正则。
     */
    abstract val pattern: Regex

    /**
     * 获取逻辑运算符文本。
     */
    abstract val operator: String

    /**
     * 短路时返回的结果值。
     */
    abstract val shortCircuit: Boolean

    override fun hasKey(expression: String): Boolean {
        // A plain substring test, so any expression holding the operator text anywhere is claimed
        // by this handler.
        return expression.contains(operator)
    }

    override fun compute(expression: String, context: Any?): Any? {
        // Trailing empty pieces are dropped: for a&&b&& the split gives a, b and an empty piece,
        // and the empty piece is removed.
        val items = pattern.split(expression).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (item in items) {
            val resultObj = analyzer.evaluate(item.trim().removeSpaces(), context)
            // A result that is not a JsonElement is passed to ResultFactory.of as null.
            val result = ResultFactory.of(resultObj as? JsonElement)
            if (combine(result.getBool())) {
                return ExpressionEvaluator.wrap(shortCircuit)
            }
        }
        // Reached only when no item triggered combine; for example, a||b with both false returns
        // false.
        return ExpressionEvaluator.wrap(!shortCircuit)
    }

    /**
     * @param value 当前逻辑项是否为 true。
     * @return 是否应终止计算。
     * &&：遇到 false（value = false）时终止
     * ||：遇到 true（value = true）时终止
     */
    abstract fun combine(value: Boolean): Boolean
}
