package androidx.lifecycle

import com.ixbevo.dynamic.base.DUTemplate

/** Told of a dynamic template once it is ready: [a] receives it. */
fun interface h {
    fun a(template: DUTemplate)
}
