package com.dalveren.luban.init

/** The initializer LuBanInit falls back on; it declares no steps of its own. */
class DefaultInitializer
