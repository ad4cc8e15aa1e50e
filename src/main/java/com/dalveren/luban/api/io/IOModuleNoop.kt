package com.dalveren.luban.api.io

/** Stands in when the IO monitor is not installed. */
class IOModuleNoop : IOModuleApi
