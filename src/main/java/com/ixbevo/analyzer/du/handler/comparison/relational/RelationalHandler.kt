/*
 * Base for the ordering operators: compare requires a numeric right operand, converts the left one
 * from a number or boolean, then delegates to compareValues in the subclass; any operand that
 * cannot be converted makes the result false.
 */
package com.ixbevo.analyzer.du.handler.comparison.relational

import com.ixbevo.analyzer.common.isBoolean
import com.ixbevo.analyzer.common.isNumber
import com.ixbevo.analyzer.common.isTrueString
import com.ixbevo.analyzer.expression.ExpressionEvaluator
import com.ixbevo.analyzer.du.handler.comparison.OperatorHandler

/**
 * 关系比较基类，统一数值转换和空值处理。
 */
internal abstract class RelationalHandler(duAnalyzer: ExpressionEvaluator) :
    OperatorHandler(duAnalyzer) {
    override fun compare(left: String?, right: String?): Boolean {
        var result = false
        // Null or empty text on either side yields false rather than an error.
        if (left.isNullOrEmpty() || right.isNullOrEmpty()) {
            return result
        }
        // The right side must be numeric; a boolean right operand is not converted and gives
        // false.
        if (!right.isNumber()) {
            return false
        }
        // When isBoolean accepts the left text, isTrueString picks 1.0 or 0.0, so true >= 1
        // compares 1.0 with 1.0.
        if (isBoolean(left)) {
            val leftNumber = if (isTrueString(left)) 1.0 else 0.0
            result = compareValues(leftNumber, right.toDouble())
        } else if (left.isNumber()) {
            val leftNumber = left.toDouble()
            result = compareValues(leftNumber, right.toDouble())
        }
        // Left text that is neither boolean nor number leaves result at false.
        return result
    }

    /**
     * 执行具体的数值比较逻辑。
     */
    abstract fun compareValues(left: Double, right: Double): Boolean
}
