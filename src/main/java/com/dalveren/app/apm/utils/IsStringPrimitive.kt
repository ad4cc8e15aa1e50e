/*
 * True only when the Gson primitive holds a string value.
 */
package com.dalveren.app.apm.utils

import com.google.gson.JsonPrimitive

object IsStringPrimitive : (JsonPrimitive) -> Boolean {
    override fun invoke(p1: JsonPrimitive): Boolean = p1.isString
}
