package com.dalveren.app.apm.utils

import com.google.gson.o
import com.google.gson.u

/**
 * True only when the element is an instance of u.
 */
object IsJsonPrimitive : (o) -> Boolean {
    override fun invoke(p1: o): Boolean = p1 is u
}
