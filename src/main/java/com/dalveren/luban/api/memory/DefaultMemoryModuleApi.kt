package com.dalveren.luban.api.memory

/** Stands in when the memory-usage monitor is not installed. */
class DefaultMemoryModuleApi : MemoryModuleApi
