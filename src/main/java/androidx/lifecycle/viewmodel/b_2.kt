/*
 * Builds view models from a list of class-to-lambda initializers. Each initializer is matched by
 * equality with the requested class, and the extras are passed to the matching lambda. The create
 * path that takes only a class always throws, so callers must use the overload that takes extras.
 */
package androidx.lifecycle.viewmodel

import androidx.lifecycle.i0
import androidx.lifecycle.k0

class b_2(
    vararg initializers: f<*>,
) : k0.b_2 {
    @JvmField
    val a_5: Array<out f<*>> = initializers

    override fun <T : i0> b(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
        )
    }

    // The last initializer registered for the class wins.
    @Suppress("UNCHECKED_CAST")
    override fun <T : i0> a(modelClass: Class<T>, extras: a_2): T {
        var viewModel: T? = null
        for (initializer in a_5) {
            if (initializer.a == modelClass) {
                // If the lambda's result is not a T, as? turns it into null. A later matching
                // initializer can then still replace it; otherwise the exception below is thrown.
                viewModel = initializer.b.invoke(extras) as? T
            }
        }
        return viewModel ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
