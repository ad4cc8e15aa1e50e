package com.dalveren.logger.config

import com.dalveren.core.context.BaseContext
import java.util.concurrent.TimeUnit

/**
 * Settings handed to each LoggerAdapter's init. Sizes are in bytes; ages are (amount, unit) pairs.
 */
class LoggerConfig(
    val baseContext: BaseContext,
    val logDirName: String,
    val maxFileSize: Long,
    val rotationAge: Pair<Long, TimeUnit>,
    val retentionAge: Pair<Long, TimeUnit>,
    val formatterRegistry: Map<String, (Any?) -> String>,
    val appVersionName: String,
    val maxFileAge: Pair<Long, TimeUnit>,
    val maxEntryBytes: Long,
    val maxTotalSize: Long,
    val secretKeyProvider: (() -> String)?,
    val encrypt: Boolean,
    val isDebugEnabled: Boolean,
    val isEnabled: Boolean
)
