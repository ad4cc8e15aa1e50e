package androidx.lifecycle

import androidx.lifecycle.viewmodel.a_2

/** The program's view-model provider contract, as its initializer factory (viewmodel.b_2) names it. */
class k0 {
    /** Makes view models: [b] from the class alone, [a] with the creation extras at hand. */
    interface b_2 {
        fun <T : i0> b(modelClass: Class<T>): T

        fun <T : i0> a(modelClass: Class<T>, extras: a_2): T
    }
}
