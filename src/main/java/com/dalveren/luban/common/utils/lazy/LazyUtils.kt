package com.dalveren.luban.common.utils.lazy

/**
 * Factories for the lazy values of the monitor. All are synchronized on first use except
 * [lazyFast], which lets racing threads compute and keeps the first value published.
 */
object LazyUtils {

    fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    fun <T> create(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    fun <T> createLazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    fun <T> lazyValue(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    fun <T> lazyFast(initializer: () -> T): Lazy<T> = kotlin.lazy(LazyThreadSafetyMode.PUBLICATION, initializer)
}
