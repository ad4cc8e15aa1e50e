package com.dalveren.luban.common.spear

import java.util.concurrent.Callable

/** Tasks that the spear registry keeps per interface. */
object LRUCache {

    /**
     * Creates the implementation class of [serviceInterface]: the object instance of a Kotlin
     * object, else a new instance by the no-argument constructor. With [limit] 1 the instance is
     * created once and kept.
     */
    class CacheTask(
        val serviceInterface: Class<*>,
        val implClass: Class<*>,
        val limit: Int
    ) : Callable<Any?> {

        @Volatile
        private var cached: Any? = null

        override fun call(): Any? {
            cached?.let { return it }
            synchronized(this) {
                cached?.let { return it }
                val instance = try {
                    implClass.getField("INSTANCE").get(null)
                } catch (e: NoSuchFieldException) {
                    val constructor = implClass.getDeclaredConstructor()
                    constructor.isAccessible = true
                    constructor.newInstance()
                }
                if (instance != null && !serviceInterface.isInstance(instance)) return null
                if (limit == 1) cached = instance
                return instance
            }
        }

        override fun toString(): String = "CacheTask(${serviceInterface.name} -> ${implClass.name})"
    }
}
