/*
 * Mutable extras that copy another instance's map when constructed, then read by key with a safe
 * cast and write through b.
 */
package androidx.lifecycle.viewmodel

class c : a_2 {
    constructor() {
        this.a += a_2.a_3.a
    }

    constructor(initialExtras: a_2) {
        this.a += initialExtras.a
    }

    override fun <T> a(key: a_2.b_2<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return a[key] as? T
    }

    fun <T> b(key: a_2.b_2<T>, value: T) {
        a[key] = value
    }
}
