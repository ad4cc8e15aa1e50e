package com.dalveren.core.servicerouter.data

data class ServiceKey @JvmOverloads constructor(
    val service: Class<*>,
    val mode: ServiceMode = ServiceMode.SINGLETON
)
