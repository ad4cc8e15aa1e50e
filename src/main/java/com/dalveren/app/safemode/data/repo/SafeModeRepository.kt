package com.dalveren.app.safemode.data.repo

import logging.FlowRegistry

/**
 * Where the quick-fix strategy keeps its records: the flow log its steps are written to.
 */
class SafeModeRepository(val flowRegistry: FlowRegistry)
