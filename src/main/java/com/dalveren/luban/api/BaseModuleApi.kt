package com.dalveren.luban.api

/** A public entry point of the monitor, which hands every call to the module that [api] resolves. */
abstract class BaseModuleApi<T> {
    internal abstract fun api(): T
}
