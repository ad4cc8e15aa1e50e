package androidx.lifecycle

/**
 * The short name under which the program's dispatchers observe live data: [f] gets each value, so
 * an instance can be handed wherever an [Observer] is taken.
 */
interface v<T> : Observer<T> {
    fun f(value: T)

    override fun onChanged(value: T) {
        f(value)
    }
}
