package com.dalveren.app.apm.utils

import com.google.gson.o

/**
 * The result may be null, which is why the return type is Any?.
 */
object JsonElementAccessor : (o) -> Any? {
    override fun invoke(p1: o): Any? = p1.j()
}
