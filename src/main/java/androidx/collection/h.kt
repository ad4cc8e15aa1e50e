package androidx.collection

/**
 * An array map whose entry count is read as [c].
 */
class h<K, V> : SimpleArrayMap<K, V>() {
    val c: Int
        get() = size()
}
