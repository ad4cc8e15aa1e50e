package com.dalveren.app.apm.utils

import com.google.gson.u

/**
 * Function object, so this check can be passed wherever a (u) -> Boolean is expected.
 */
object IsBooleanPrimitive : (u) -> Boolean {
    /**
     * True only when field a holds a Boolean; any other value gives false.
     */
    override fun invoke(p1: u): Boolean = p1.a is Boolean
}
