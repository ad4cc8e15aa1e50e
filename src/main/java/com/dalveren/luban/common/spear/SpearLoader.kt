package com.dalveren.luban.common.spear

import java.util.concurrent.Callable

/**
 * Finds the implementation of a module interface. [serviceMap] holds, per interface name, the
 * Callables registered for it (the implementation class first, then the no-op); the first one
 * that yields an instance of the interface is kept and handed out from then on.
 */
object SpearLoader {

    val serviceMap = HashMap<String, ArrayList<Any>>()

    private val instances = HashMap<String, Any>()

    /** The factories deployed for the interfaces, under the loader's name. */
    val providers: Map<Class<*>, () -> Any?> get() = SpearRegistry.factories

    /** The registry; reading it loads the deployed factories. */
    val registry: SpearRegistry get() = SpearRegistry

    /** Adds the update services (the implementation class) ahead of the service itself. */
    fun addServices(list: ArrayList<Any>, service: Callable<*>?, updateService: Array<Callable<*>?>) {
        for (update in updateService) {
            if (update != null && !list.contains(update)) list.add(update)
        }
        if (service != null && !list.contains(service)) list.add(service)
    }

    @JvmStatic
    fun <T> load(serviceInterface: Class<T>): T? {
        val name = serviceInterface.name
        synchronized(instances) {
            instances[name]?.let { return serviceInterface.cast(it) }
        }
        val candidates = synchronized(serviceMap) { serviceMap[name]?.toList() } ?: return null
        for (candidate in candidates) {
            val created = (candidate as? Callable<*>)?.call() ?: continue
            if (!serviceInterface.isInstance(created)) continue
            synchronized(instances) {
                val kept = instances.getOrPut(name) { created }
                return serviceInterface.cast(kept)
            }
        }
        return null
    }

    @JvmStatic
    fun <T> get(serviceInterface: Class<T>): T? = load(serviceInterface)

    @JvmStatic
    fun <T> getService(serviceInterface: Class<T>): T? = load(serviceInterface)
}
