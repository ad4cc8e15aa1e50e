package com.dalveren.luban.common.spear

import java.util.concurrent.Callable

/**
 * The factories deployed for the module interfaces. [factories] gives, per interface, the object
 * that registers the module's implementation and loads it (for interfaces without one, the
 * no-op factory); [noopFactories] gives the no-op module. They are found by name, so an absent
 * module leaves its entry empty.
 */
object SpearRegistry {

    private const val API = "com.dalveren.luban.api."
    private const val CORE = "com.dalveren.luban.core."

    /** Interface to the object (a `() -> Any`) that registers and loads its module. */
    private val fetcherNames = mapOf(
        API + "anr.AnrModuleApi" to CORE + "AnrModuleFetcher",
        API + "block.BlockModuleApi" to CORE + "BlockModuleFetcher",
        API + "focuswindow.FocusWindowModuleApi" to CORE + "FocusWindowModuleFetcher",
        API + "fps.FpsModuleApi" to CORE + "FpsModuleProvider",
        API + "fullload.FullLoadModuleApi" to CORE + "FullLoadModuleProvider",
        API + "io.IOModuleApi" to CORE + "IOModuleProvider",
        API + "image.ImageModuleApi" to CORE + "ImageModuleProvider",
        API + "koom.KoomModuleApi" to CORE + "KoomModuleProvider",
        API + "launch2.Launch2ModuleApi" to CORE + "Launch2ModuleFetcher",
        API + "launch.LaunchModuleApi" to CORE + "LaunchModuleFetcher",
        API + "lcp.LcpModuleApi" to CORE + "LcpModuleFetcher",
        API + "litewindow.LiteWindowModuleApi" to CORE + "LiteWindowModuleFetcher",
        API + "nativecrash.NativeCrashModuleApi" to CORE + "NativeCrashModuleFetcher",
        API + "nativeleak.NativeLeakModuleApi" to CORE + "NativeLeakModuleFetcher",
        API + "network.NetworkModuleApi" to CORE + "NetworkModuleProvider",
        API + "nonfatal.NonFatalModuleApi" to CORE + "NonFatalModuleProvider",
        API + "pageexit.PageExitModuleApi" to CORE + "PageExitModuleProvider",
        API + "pageloading.PageLoadingModuleApi" to CORE + "PageLoadingModuleFetcher",
        API + "rncrash.RnCrashModuleApi" to CORE + "RnCrashModuleFetcher",
        API + "storage.StorageModuleApi" to CORE + "StorageModuleProvider"
    )

    /** Interface to the static Callable field (class#field) that builds its no-op module. */
    private val noopNames = mapOf(
        API + "anr.AnrModuleApi" to CORE + "FocusWindowAnrModuleFactory#ANR",
        API + "focuswindow.FocusWindowModuleApi" to CORE + "FocusWindowAnrModuleFactory#FOCUS_WINDOW",
        API + "fps.FpsModuleApi" to CORE + "FpsLockModuleFactory#FPS",
        API + "lock.LockModuleApi" to CORE + "FpsLockModuleFactory#LOCK",
        API + "launch2.Launch2ModuleApi" to CORE + "LaunchRnCrashModuleFactory#LAUNCH",
        API + "rncrash.RnCrashModuleApi" to CORE + "LaunchRnCrashModuleFactory#RN_CRASH",
        API + "lcp.LcpModuleApi" to CORE + "LcpImageModuleFactory#LCP",
        API + "image.ImageModuleApi" to CORE + "LcpImageModuleFactory#IMAGE",
        API + "memory.MemoryModuleApi" to CORE + "MemoryNativeLeakModuleFactory#MEMORY",
        API + "nativeleak.NativeLeakModuleApi" to CORE + "MemoryNativeLeakModuleFactory#NATIVE_LEAK",
        API + "pageexit.PageExitModuleApi" to CORE + "PageExitStorageModuleFactory#PAGE_EXIT",
        API + "storage.StorageModuleApi" to CORE + "PageExitStorageModuleFactory#STORAGE",
        API + "pageloading.PageLoadingModuleApi" to CORE + "PageLoadingNonfatalModuleFactory#PAGE_LOADING",
        API + "nonfatal.NonFatalModuleApi" to CORE + "PageLoadingNonfatalModuleFactory#NONFATAL",
        API + "custom.CustomModuleApi" to CORE + "CustomCpuModuleFactory#CUSTOM",
        API + "cpu.CpuModuleApi" to CORE + "CustomCpuModuleFactory#CPU",
        API + "block.BlockModuleApi" to CORE + "BlockNetworkModuleFactory#BLOCK",
        API + "network.NetworkModuleApi" to CORE + "BlockNetworkModuleFactory#NETWORK",
        API + "aptlog.AptLogModuleApi" to CORE + "AptLogPathFactory#APT_LOG"
    )

    /** No-op Callables handed to [registerService]; they take precedence over [noopNames]. */
    private val registeredNoops = HashMap<String, Callable<*>>()

    private class NamedMap(private val resolve: (String) -> (() -> Any?)?) : AbstractMap<Class<*>, () -> Any?>() {
        override val entries: Set<Map.Entry<Class<*>, () -> Any?>> get() = emptySet()
        override fun get(key: Class<*>): (() -> Any?)? = resolve(key.name)
        override fun containsKey(key: Class<*>): Boolean = get(key) != null
    }

    private fun fetcher(apiName: String): (() -> Any?)? {
        val name = fetcherNames[apiName] ?: return null
        return try {
            @Suppress("UNCHECKED_CAST")
            Class.forName(name).getField("INSTANCE").get(null) as? () -> Any?
        } catch (t: Throwable) {
            null
        }
    }

    private fun noop(apiName: String): (() -> Any?)? {
        synchronized(registeredNoops) { registeredNoops[apiName] }?.let { return { it.call() } }
        val spec = noopNames[apiName] ?: return null
        val callable = try {
            Class.forName(spec.substringBefore('#')).getField(spec.substringAfter('#')).get(null) as? Callable<*>
        } catch (t: Throwable) {
            null
        } ?: return null
        return { callable.call() }
    }

    @JvmField
    val noopFactories: Map<Class<*>, () -> Any?> = NamedMap { noop(it) }

    /** The fetcher of each interface, or its no-op factory when it has none. */
    @JvmField
    val factories: Map<Class<*>, () -> Any?> = NamedMap { fetcher(it) ?: noop(it) }

    @JvmField
    val creators: Map<Class<*>, () -> Any?> = factories

    @JvmField
    val providers: Map<Class<*>, () -> Any?> = factories

    @JvmField
    val serviceFactories: Map<Class<*>, () -> Any?> = factories

    /**
     * Registers the implementation class [implName] of [serviceInterface], with [noop] to stand in
     * when the class cannot be loaded. Returns whether the class was found.
     */
    fun registerService(serviceInterface: Class<*>, implName: String, noop: Callable<*>? = null): Boolean {
        if (noop != null) {
            synchronized(registeredNoops) { registeredNoops[serviceInterface.name] = noop }
        }
        return SpearReflectHelper.registerService(serviceInterface, implName, noop)
    }
}
