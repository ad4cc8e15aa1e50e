package com.dalveren.luban.core

import com.dalveren.luban.api.aptlog.AptLogModuleApi
import com.dalveren.luban.api.cpu.CpuModuleApi
import com.dalveren.luban.api.denominatorreport.DenominatorReportModuleApi
import com.dalveren.luban.api.devicelabel.DeviceLabelModuleApi
import com.dalveren.luban.api.dreerror.DreErrorModuleApi
import com.dalveren.luban.api.javacrash.JavaCrashModuleApi
import com.dalveren.luban.api.jsframegraph.JSFrameGraphModuleApi
import com.dalveren.luban.api.looper.LooperModuleApi
import com.dalveren.luban.api.rnlag.NoOpRNLagModuleApi
import com.dalveren.luban.api.rnlag.RNLagModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.debugwindow.UiModuleProvider
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.lazy.LazyUtils
import com.dalveren.luban.inner.CustomModuleLocator
import com.dalveren.luban.inner.RnCrash2ModuleLocator
import com.dalveren.luban.module.manager.ModuleManager
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The monitor modules that LuBanInit installs. Each module is resolved once, on first use, through
 * the spear registry: the deployed implementation, else its no-op. [initialize] registers the
 * implementations that have no fetcher of their own; [install] hands a module to ModuleManager and
 * [installCrash] does the same for the modules that catch crashes, which [prepare] installs first.
 */
object CoreModules {

    private const val TAG = "CoreModules"

    private const val MODULE = "com.dalveren.luban.module."

    /** Set once the main modules were installed; LuBanInit installs them at most once per process. */
    val installed = AtomicBoolean(false)

    private val initialized = AtomicBoolean(false)

    val launch2Api = LazyUtils.createLazy(Launch2ModuleFallbackFetcher)
    val launchApi = LazyUtils.createLazy(LaunchModuleFallbackFetcher)
    val lcpApi = LazyUtils.createLazy(LcpModuleFallbackFetcher)
    val liteWindowApi = LazyUtils.createLazy(LiteWindowModuleFallbackFetcher)
    val koomApi = LazyUtils.createLazy(KoomModuleFallbackFetcher)
    val focusWindowApi = LazyUtils.createLazy(FocusWindowModuleFetcher)
    val blockApi = LazyUtils.createLazy(BlockModuleFetcher)
    val pageLoadingApi = LazyUtils.createLazy(PageLoadingModuleFetcher)
    val rnCrashApi = LazyUtils.createLazy(RnCrashModuleFetcher)
    val nativeLeakApi = LazyUtils.createLazy(NativeLeakModuleProvider)
    val nativeCrashApi = LazyUtils.createLazy(NativeCrashModuleProvider)
    val anrApi = LazyUtils.createLazy(AnrModuleProvider)
    val lockApi = LazyUtils.createLazy(LockModuleProvider)
    val looperApi: Lazy<LooperModuleApi?> = LazyUtils.createLazy(LooperModuleProvider)
    val memoryApi = LazyUtils.createLazy(MemoryModuleProvider)
    val fpsApi = LazyUtils.createLazy(FpsModuleProvider)
    val fullLoadApi = LazyUtils.createLazy(FullLoadModuleProvider)
    val ioApi = LazyUtils.createLazy(IOModuleProvider)
    val imageApi = LazyUtils.createLazy(ImageModuleProvider)
    val networkApi = LazyUtils.createLazy(NetworkModuleProvider)
    val nonFatalApi = LazyUtils.createLazy(NonFatalModuleProvider)
    val pageExitApi = LazyUtils.createLazy(PageExitModuleProvider)
    val storageApi = LazyUtils.createLazy(StorageModuleProvider)
    val customApi = LazyUtils.createLazy(CustomModuleLocator)
    val rnCrash2Api = LazyUtils.createLazy(RnCrash2ModuleLocator)
    val uiApi = LazyUtils.createLazy { UiModuleProvider.uiModule }
    val rnLagApi = LazyUtils.createLazy { spear(RNLagModuleApi::class.java) }
    val cpuApi = LazyUtils.createLazy { spear(CpuModuleApi::class.java) }
    val javaCrashApi = LazyUtils.createLazy { spear(JavaCrashModuleApi::class.java) }
    val jsFrameGraphApi = LazyUtils.createLazy { spear(JSFrameGraphModuleApi::class.java) }
    val deviceLabelApi = LazyUtils.createLazy { spear(DeviceLabelModuleApi::class.java) }
    val dreErrorApi = LazyUtils.createLazy { spear(DreErrorModuleApi::class.java) }
    val denominatorReportApi = LazyUtils.createLazy { spear(DenominatorReportModuleApi::class.java) }
    val aptLogApi = LazyUtils.createLazy { spear(AptLogModuleApi::class.java) }
    val rnBlockApi = LazyUtils.createLazy { moduleByName(MODULE + "rnblock.business.RNBlockModule") }
    val applicationExitApi = LazyUtils.createLazy { moduleByName(MODULE + "applicationexit.business.ApplicationExitModule") }

    /** The extra-info module, when one is deployed; null otherwise. */
    fun extraModuleApi(): Any? = moduleByName(MODULE + "extra.business.ExtraModule")

    /**
     * Registers, once, the implementations of the interfaces that no fetcher registers: the
     * looper, Java crash and React Native lag monitors; and the ANR monitor through its fetcher. Without them
     * the lookups above find only no-ops.
     */
    fun initialize() {
        if (!initialized.compareAndSet(false, true)) {
            return
        }
        SpearRegistry.registerService(LooperModuleApi::class.java, MODULE + "looper.business.LooperModule")
        SpearRegistry.registerService(JavaCrashModuleApi::class.java, MODULE + "javacrash.business.JavaCrashModule")
        // The ANR module has its fetcher, which registers it by name; AnrModuleProvider only looks it up.
        AnrModuleFetcher()
        SpearRegistry.registerService(
            RNLagModuleApi::class.java,
            MODULE + "rnlag.business.RNLagModule",
            Callable { NoOpRNLagModuleApi() }
        )
    }

    /** Installs the modules that catch crashes, so that crashes of the start itself are caught. */
    fun prepare() {
        initialize()
        installCrash(javaCrashApi.value)
        installCrash(nativeCrashApi.value)
        installCrash(anrApi.value)
    }

    fun install(module: Any?) {
        ModuleManager.install(module)
    }

    fun installCrash(module: Any?) {
        ModuleManager.install(module)
    }

    private fun <T> spear(api: Class<T>): T? {
        return try {
            SpearLoader.load(api) ?: api.cast(SpearRegistry.factories[api]?.invoke()?.takeIf { api.isInstance(it) })
        } catch (t: Throwable) {
            LLog.error(TAG, t, "load ${api.name} failed")
            null
        }
    }

    private fun moduleByName(name: String): Any? {
        return try {
            val clz = Class.forName(name)
            val constructor = clz.getDeclaredConstructor()
            constructor.isAccessible = true
            constructor.newInstance()
        } catch (e: ClassNotFoundException) {
            null
        } catch (t: Throwable) {
            LLog.error(TAG, t, "create $name failed")
            null
        }
    }
}
