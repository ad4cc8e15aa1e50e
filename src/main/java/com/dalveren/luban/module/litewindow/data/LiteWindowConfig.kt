package com.dalveren.luban.module.litewindow.data

import com.dalveren.luban.ccms.CcmsApmConfig

/**
 * The lite window's settings, read from the remote config on first use (defaults when it has
 * none); delays in millis.
 */
object LiteWindowConfig {

    private val config by lazy { CcmsApmConfig.getLiteWindow() ?: CcmsApmConfig.LiteWindow() }

    val showAgainDelay: Lazy<Int> = lazy { config.showAgainDelay }

    val focusDelay: Lazy<Int> = lazy { config.focusDelay }

    val maxClickTimes: Lazy<Int> = lazy { config.maxClickTimes }

    val maxShowTimes: Lazy<Int> = lazy { config.maxShowTimes }

    /** How long a shown window stays (millis; 0 or less: until removed). */
    val displayDuration: Lazy<Int> = lazy { config.displayDuration }

    /** The pages the window may show on. */
    val allowedPageIds: Lazy<Set<String>> = lazy { config.allowedPageIds.toSet() }
}
