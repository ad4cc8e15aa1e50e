/*
 * Converts evaluated JSON results into the forms callers need: a truthiness flag, a display string
 * or a Visibility value. Null and JsonNull count as false or Gone, while strings, numbers and
 * booleans each follow their own rules.
 */
package com.ixbevo.analyzer.expression

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.ixbevo.analyzer.common.isBoolean
import com.ixbevo.analyzer.common.isNumber
import com.ixbevo.analyzer.common.isString
import com.ixbevo.analyzer.common.isTrueString

object ExpressionUtils {

    /**
     * Works like script truthiness: an empty string, zero and false are false, and any object or
     * array, even an empty one, is true.
     */
    fun isTruthy(value: JsonElement?): Boolean {
        when (value) {
            null -> return false
            is JsonNull -> return false
            else -> {
                return when {
                    value.isString() -> value.asString
                        .isNotEmpty()

                    value.isNumber() -> value.asNumber.toDouble() != 0.0
                    value.isBoolean() -> value.asBoolean
                    else -> true
                }
            }
        }
    }

    /**
     * Primitives give their text, so the number 2 gives "2"; JsonNull, objects and arrays give
     * their JSON text, such as "null" or "[1]".
     */
    fun asString(value: JsonElement?): String? {
        when (value) {
            null -> return null
            is JsonPrimitive -> return value.asString
            else -> return value.toString()
        }
    }

    fun toVisibility(value: JsonElement?): Visibility {
        when (value) {
            null -> {
                return Visibility.Gone
            }

            is JsonNull -> {
                return Visibility.Gone
            }

            else -> {
                if (value.isString()) {
                    val target = value.asString
                    // An exact, case-sensitive match on an entry's visibility text wins before the
                    // boolean and empty-text checks below.
                    Visibility.values().forEach { visi ->
                        if (target == visi.visibility) {
                            return visi
                        }
                    }
                    //"true": visible, "false": gone, empty string: gone, other text: visible
                    if (isBoolean(target)) {
                        return if (isTrueString(target)) {
                            Visibility.Visible
                        } else {
                            Visibility.Gone
                        }
                    } else {
                        return if (target.isNullOrEmpty()) {
                            Visibility.Gone
                        } else {
                            Visibility.Visible
                        }
                    }
                } else if (value.isNumber()) {
                    val target = value.asNumber
                    // toInt truncates, so 0.5 is tested as 0; only when no entry's
                    // visibilityNumber equals it does the nonzero test below decide, giving
                    // Visible for 0.5.
                    Visibility.values().forEach { visi ->
                        if (target.toInt() == visi.visibilityNumber) {
                            return visi
                        }
                    }
                    //0:false  !0:true
                    return if(target.toDouble() != 0.0) {
                        Visibility.Visible
                    } else {
                        Visibility.Gone
                    }
                } else if (value.isBoolean()) {
                    //visible: true, gone: false
                    return if(value.asBoolean) {
                        Visibility.Visible
                    } else {
                        Visibility.Gone
                    }
                } else {
                    // Objects and arrays are always visible.
                    return Visibility.Visible
                }
            }
        }
    }
}
