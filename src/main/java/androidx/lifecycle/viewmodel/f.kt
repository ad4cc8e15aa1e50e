/*
 * Pairs a view model class with the lambda that builds it from extras.
 */
package androidx.lifecycle.viewmodel

import androidx.lifecycle.i0

class f<T : i0>(
    clazz: Class<T>,
    initializer: (extras: a_2) -> T,
) {
    @JvmField
    val a: Class<T> = clazz

    @JvmField
    val b: (extras: a_2) -> T = initializer
}
