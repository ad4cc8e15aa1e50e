/*
 * Routes ConfigReader's getValue straight to the abstract compute and exposes the constructor's
 * evaluator to subclasses as analyzer.
 */
package com.ixbevo.analyzer.du.handler

import com.ixbevo.analyzer.expression.ExpressionEvaluator

abstract class BaseHandler(duAnalyzer: ExpressionEvaluator) :
    ConfigReader {

    val analyzer: ExpressionEvaluator = duAnalyzer

    override fun getValue(expression: String, value: Any?): Any? =
        compute(expression, value)

    abstract fun compute(expression: String, value: Any?): Any?
}
