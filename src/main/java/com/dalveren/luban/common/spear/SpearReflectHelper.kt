/*
 * Registers a service implementation for an interface in SpearLoader's shared service map, keyed
 * by the interface name. registerService looks up the named class and wraps it in an
 * LRUCache.CacheTask. It then passes that wrapper, together with the given Callable, to
 * SpearLoader.addServices while holding a lock on the map.
 */
package com.dalveren.luban.common.spear

import com.dalveren.luban.base.logger.LLog
import java.util.Objects
import java.util.concurrent.Callable

internal object SpearReflectHelper {
    /** The deployed factories, as SpearRegistry holds them. */
    val providers: Map<Class<*>, () -> Any?> get() = SpearRegistry.factories

    fun registerService(serviceInterface: Class<*>, clzName: String, service: Callable<*>?): Boolean {
        // Does nothing and returns false once any services exist for this interface.
        if (SpearLoader.serviceMap[serviceInterface.name]?.isNotEmpty() == true) return false

        // 根据 string 尝试搜索 impl  class
        val implClz = tryGetClass(clzName)
        // Null when the class cannot be loaded, and the result is then false.
        val lruImplClz = implClz?.let { LRUCache.CacheTask(serviceInterface, implClz, 1) }
        val hasCache = lruImplClz != null

        // 存储服务
        val updateCacheService: (HashMap<String, ArrayList<Any>>, String, Callable<*>?, Array<Callable<*>?>) -> Unit = { map, name, service, updateService ->
            synchronized(map) {
                val services = map[name]
                when {
                    services == null -> {
                        val newSet = arrayListOf<Any>().also { newSet ->
                            SpearLoader.addServices(newSet, service, updateService)
                        }
                        map[name] = newSet
                    }
                    // A list that already holds the service or the wrapper is left unchanged.
                    services.contains<Any?>(service) -> service.toString()
                    services.contains<Any?>(updateService[0]) -> Objects.toString(updateService[0])
                    else -> SpearLoader.addServices(services, service, updateService)
                }
            }
        }

        updateCacheService(SpearLoader.serviceMap, serviceInterface.name, service, arrayOf<Callable<*>?>(lruImplClz))
        return hasCache
    }

    private fun tryGetClass(clzName: String): Class<*>? {
        return try {
            // With initialize set to false, the class is loaded without running its static
            // initializers.
            Class.forName(clzName, false, this.javaClass.classLoader)
        } catch (t: Throwable) {
            LLog.warn(TAG, "[tryGetClass] fail to find class:$clzName")
            // Any failure, not just ClassNotFoundException, is logged and gives null.
            null
        }
    }

    private const val TAG = "SpearReflectHelper"
}
