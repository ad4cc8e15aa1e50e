package com.dalveren.luban.api.nativeleak

/** Stands in when the native-leak monitor is not installed. */
class NativeLeakModuleNoop : NativeLeakModuleApi
