package com.dalveren.luban.api.lock

/** Stands in when the lock-contention monitor is not installed. */
class DefaultLockModuleApi : LockModuleApi
