package com.dalveren.app.web.processor.data

import com.dalveren.app.util.NetworkEventBus

/** The user component's data web processor (over its bus); no caller uses a member of it. */
class DataWebProcessor(eventBus: NetworkEventBus)
