package com.ixbevo.analyzer.du.handler.comparison

import com.ixbevo.analyzer.common.removeSpaces
import com.ixbevo.analyzer.expression.ExpressionEvaluator
import com.ixbevo.analyzer.du.handler.CompositeHandler
import com.ixbevo.analyzer.du.handler.ConfigReader
import com.ixbevo.analyzer.du.handler.comparison.equal.EqualsHandler
import com.ixbevo.analyzer.du.handler.comparison.equal.NotEqualsHandler
import com.ixbevo.analyzer.du.handler.comparison.relational.GreaterEqualHandler
import com.ixbevo.analyzer.du.handler.comparison.relational.GreaterThanHandler
import com.ixbevo.analyzer.du.handler.comparison.relational.LessEqualHandler
import com.ixbevo.analyzer.du.handler.comparison.relational.LessThanHandler

/**
 * This class extends from CompositeHandler and
 * uses a list of child handlers to determine how to handle a comparison expression.
 * The getHandlers() method returns a list of child handlers to use.
 * The getValue(String expression, Object value) method removes any whitespace from the expression
 * and calls the superclass's getValue(String expression, Object value) method.
 */
class ComparisonHandler(duAnalyzer: ExpressionEvaluator) : CompositeHandler(duAnalyzer) {
    /**
     * Children are tried in this order, and the first whose operator occurs in the expression
     * wins. An operator contained in a longer one must therefore come after it.
     */
    override fun getHandlers(): List<ConfigReader> {
        // New child handlers are built on every call.
        return listOf(
            EqualsHandler(analyzer),
            NotEqualsHandler(analyzer),
            GreaterEqualHandler(analyzer),
            GreaterThanHandler(analyzer),
            LessEqualHandler(analyzer),
            LessThanHandler(analyzer)
        )
    }

    override fun getValue(expression: String, value: Any?): Any? {
        // Spaces are removed before matching and splitting, so "${a} >= 3" is handled as
        // "${a}>=3". A right operand "hello world" is compared as "helloworld".
        return super.getValue(expression.removeSpaces(), value)
    }
}
