package com.dalveren.app.apm.utils

import com.google.gson.u

/**
 * Stateless shared instance; returns whatever b() gives, with no type check first.
 */
object PrimitiveValueGetter: (u) -> Any {
    override fun invoke(p1: u): Any = p1.b()
}
