package com.ixbevo.analyzer.du.handler.logical

import com.ixbevo.analyzer.expression.ExpressionEvaluator
import com.ixbevo.analyzer.du.handler.CompositeHandler
import com.ixbevo.analyzer.du.handler.ConfigReader

internal class LogicalHandlerSet(duAnalyzer: ExpressionEvaluator) :
    CompositeHandler(duAnalyzer) {
    /**
     * This is a getter, so each access builds new handler instances. || is listed before &&, so
     * && binds tighter.
     */
    override fun getHandlers(): List<ConfigReader> = listOf(
            OrHandler(
                analyzer
            ),
            AndHandler(
                analyzer
            )
        )
}
