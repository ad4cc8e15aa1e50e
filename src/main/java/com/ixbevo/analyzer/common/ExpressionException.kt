/*
 * Unchecked error raised when a path or expression cannot be evaluated.
 */
package com.ixbevo.analyzer.common

class ExpressionException(errorMsg:String, e: Throwable? = null) : RuntimeException(errorMsg, e)
