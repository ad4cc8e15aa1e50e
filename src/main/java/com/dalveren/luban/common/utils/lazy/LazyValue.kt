package com.dalveren.luban.common.utils.lazy

/** A value made on first use, as LazyUtils.lazyValue makes it, for use as a property delegate. */
fun <T> lazyValue(initializer: () -> T): Lazy<T> = LazyUtils.lazyValue(initializer)
