package com.dalveren.luban.api.nativeleak

/** The native-leak monitor; it works once installed and takes no calls. */
interface NativeLeakModuleApi
