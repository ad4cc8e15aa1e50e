package com.dalveren.app.apm.utils

import com.google.gson.u

/**
 * True only when field a holds a String; any other value gives false.
 */
object IsStringPrimitive : (u) -> Boolean {
    override fun invoke(p1: u): Boolean = p1.a is String
}
