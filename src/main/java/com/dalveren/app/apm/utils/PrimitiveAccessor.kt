package com.dalveren.app.apm.utils

import com.google.gson.u

/**
 * Stateless shared instance that simply returns the result of m().
 */
object PrimitiveAccessor : (u) -> Any {
    override fun invoke(p1: u): Any = p1.m()
}
