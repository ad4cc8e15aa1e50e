package com.dalveren.addon.logger

import com.dalveren.core.context.BaseContext

/**
 * The logger add-on: the React Native and web log bridges write through [logService] in the
 * module context [baseContext]. The service may be swapped for a wrapping one.
 */
open class AddonLoggerHub(
    @JvmField val baseContext: BaseContext,
    @JvmField var logService: LogService2,
)
