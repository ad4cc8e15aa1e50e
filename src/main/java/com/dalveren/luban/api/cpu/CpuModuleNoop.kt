package com.dalveren.luban.api.cpu

/** Stands in when the CPU-usage monitor is not installed. */
class CpuModuleNoop : CpuModuleApi
