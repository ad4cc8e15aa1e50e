package com.dalveren.app.safemode.data.repo

/**
 * The quick-fix strategy's data side. The issues themselves come from remote config, read by the
 * strategy through the config manager, so nothing is kept here yet.
 */
class SafeModeRepository
