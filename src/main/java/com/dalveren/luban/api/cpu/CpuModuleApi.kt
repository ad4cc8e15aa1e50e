package com.dalveren.luban.api.cpu

/** The CPU-usage monitor; it works once installed and takes no calls. */
interface CpuModuleApi
