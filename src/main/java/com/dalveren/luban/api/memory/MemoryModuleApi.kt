package com.dalveren.luban.api.memory

/** The memory-usage monitor; it works once installed and takes no calls. */
interface MemoryModuleApi
