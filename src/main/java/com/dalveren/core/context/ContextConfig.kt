package com.dalveren.core.context

/**
 * One named value carried by a BaseContext; it lands in BaseContext.configs under key.
 */
class ContextConfig<T>(val key: String, val value: T) {
    override fun toString(): String = "ContextConfig(key=$key, value=$value)"
}
