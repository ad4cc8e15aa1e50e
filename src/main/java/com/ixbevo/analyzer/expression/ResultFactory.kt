package com.ixbevo.analyzer.expression

import com.google.gson.JsonElement

/**
 * Reads an evaluated expression result as a condition.
 */
class ResultFactory private constructor(private val value: JsonElement?) {

    /** True by the same truthiness rules the ternary and negation handlers use. */
    fun getBool(): Boolean = ExpressionUtils.isTruthy(value)

    companion object {
        fun of(value: JsonElement?): ResultFactory = ResultFactory(value)
    }
}
