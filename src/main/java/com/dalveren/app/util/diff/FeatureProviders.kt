package com.dalveren.app.util.diff

/**
 * Holds the app's region feature provider; callers cast it to the implementation they need.
 */
object FeatureProviders {
    private val provider: Any by lazy { FeatureProviderImpl() }

    @JvmStatic
    fun get(): Any = provider
}
