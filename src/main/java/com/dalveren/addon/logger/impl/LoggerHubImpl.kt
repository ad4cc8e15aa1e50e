/*
 * Hands the context and logger provider unchanged to AddonLoggerHub and adds nothing else.
 */
package com.dalveren.addon.logger.impl

import com.dalveren.addon.logger.AddonLoggerHub
import com.dalveren.core.context.BaseContext

class LoggerHubImpl(baseContext: BaseContext, loggerProvider: LoggerProviderImpl) : AddonLoggerHub(baseContext, loggerProvider)
