package com.dalveren.luban.api.koom

/** Stands in when the heap monitor is not installed. */
class KoomModuleNoop : KoomModuleApi
