package com.dalveren.core.context

/** The root context of the process; module contexts are made from it with createContext. */
class CoreContext : BaseContext("core", "core context")
