package com.ixbevo.dynamic.analyzer.computeFunction

/**
 * Compute Function's base class.
 */
abstract class BaseComputeFunction : ComputeFunction {
    /**
     * Compute parameter length, null means no restrictions.
     *
     */
    abstract fun getParamSize(): Int?

    final override fun isSupported(functionName: String): Boolean {
        // Matching is exact and case-sensitive, so a subclass is found only by its getName()
        // string.
        return functionName == getName()
    }
}
