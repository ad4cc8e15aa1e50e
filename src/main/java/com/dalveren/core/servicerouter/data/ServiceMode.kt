package com.dalveren.core.servicerouter.data

/** SINGLETON: the supplier runs once and its result is kept; NO: it runs on every lookup. */
enum class ServiceMode {
    SINGLETON,
    NO
}
