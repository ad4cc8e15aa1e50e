package com.dalveren.luban.api.lock

/** The lock-contention monitor; it works once installed and takes no calls. */
interface LockModuleApi
