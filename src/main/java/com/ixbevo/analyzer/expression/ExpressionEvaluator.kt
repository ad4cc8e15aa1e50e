/*
 * Evaluates an expression by routing strings to the first handler that claims them, while JSON
 * values that are not strings, and plain numbers or booleans, pass through as JSON. Each handler
 * is built with this evaluator, and resolver is lateinit, so it must be assigned before it is
 * read.
 */
package com.ixbevo.analyzer.expression

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.ixbevo.analyzer.common.ExpressionException
import com.ixbevo.analyzer.common.isString
import com.ixbevo.analyzer.du.handler.BaseHandler
import com.ixbevo.analyzer.du.handler.ComputedValueHandler
import com.ixbevo.analyzer.du.handler.LengthHandler
import com.ixbevo.analyzer.du.handler.LiteralHandler
import com.ixbevo.analyzer.du.handler.NegationHandler
import com.ixbevo.analyzer.du.handler.comparison.ComparisonHandler
import com.ixbevo.analyzer.du.handler.logical.LogicalHandlerSet
import com.ixbevo.analyzer.du.handler.TernaryHandler

class ExpressionEvaluator {
    /**
     * Order matters: handleExpression stops at the first handler whose hasKey accepts the text, so
     * an expression that several handlers could claim goes to the earliest one in this list.
     */
    private val handlers: List<BaseHandler> = listOf(
        TernaryHandler(this),
      LogicalHandlerSet(this),
        NegationHandler(this),
        LengthHandler(this),
        ComparisonHandler(this),
        ComputedValueHandler(this),
        LiteralHandler(this)
    )

    lateinit var resolver: ValueResolver

    fun evaluate(expression: Any?, value: Any?) : Any? {
        expression ?: return null
        // JSON that is not a string, such as objects, arrays or numeric primitives, is returned
        // unchanged, and a Kotlin number 3 becomes the JSON primitive 3.
        return when (expression) {
            is JsonElement -> {
                if (expression.isString()) {
                    handleExpression(expression.asString, value)
                } else {
                    expression
                }
            }

            is String -> {
                handleExpression(expression, value)
            }

            is Number, is Boolean -> {
                gson.toJsonTree(expression)
            }

            else -> {
                throw ExpressionException("do not support expression type: ${expression.javaClass}")
            }

        }
    }

    private fun handleExpression(expression: String, valueContainer: Any?): Any? {
        handlers.forEach { handler ->
            if (handler.hasKey(expression)) {
                return handler.getValue(expression, valueContainer)
            }
        }
        // Reached only when no handler's hasKey matched.
        throw ExpressionException("handleExpression, but there is no handler can handle")
    }

    interface ValueResolver {
        fun computeValueExpression(expression: String,valueContainer: Any?): Any?
    }

    companion object {
        private val gson: Gson = Gson()

        /** Turns a handler result into JSON, as callers of evaluate expect. */
        fun wrap(value: Any?): JsonElement = gson.toJsonTree(value)
    }
}
