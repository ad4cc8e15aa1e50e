/*
 * Typed extras: a mutable map keyed by b_2 keys, read through the abstract lookup a, with a_3 as a
 * singleton whose lookup always returns null.
 */
package androidx.lifecycle.viewmodel

abstract class a_2 {
    @JvmField
    val a: MutableMap<b_2<*>, Any?> = mutableMapOf()

    abstract fun <T> a(key: b_2<T>): T?

    interface b_2<T>

    object a_3 : a_2() {
        override fun <T> a(key: b_2<T>): T? = null
    }
}
