package com.dalveren.luban.api

import androidx.annotation.Keep
import androidx.appcompat.f
import com.dalveren.luban.api.launch2.DefaultLaunchModuleApi
import com.dalveren.luban.api.launch2.Launch2ModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder

/**
 * Launch entry point; every call goes to the launch module that api() resolves.
 */
@Keep
class LaunchApi : BaseModuleApi<Launch2ModuleApi>() {

    /** Extra dimensions and values (keys dN, vN) of the launch report. */
    @Keep
    fun setLaunch2ExtraInfo1(extra: Map<String, Any>) {
        api().setLaunch2ExtraInfo1(extra)
    }

    @Keep
    fun setLaunch2ExtraInfo2(extra: Map<String, Any>) {
        api().setLaunch2ExtraInfo2(extra)
    }

    /** Reports the launch now; [page] names where it ended (null for the current one). */
    @Keep
    fun reportNow(page: String?, event: Int) {
        api().reportNow(page, event)
    }

    /**
     * Tries the loader, then the registered factory, then DefaultLaunchModuleApi. Debug throws when both yield
     * nothing; release falls back to the default.
     */
    @Keep
    override fun api(): Launch2ModuleApi {
        var module: Any? = null
        try {
            module = SpearLoader.load(Launch2ModuleApi::class.java)
        } catch (e: Throwable) {
        }
        if (module == null) {
            if (AppContextHolder.isDebug) {
                // A missing module is an init error in debug builds
                module = SpearRegistry.factories[Launch2ModuleApi::class.java]?.invoke() as? Launch2ModuleApi
                if (module == null) {
                    throw RuntimeException(
                        f.b(
                            Launch2ModuleApi::class.java, StringBuilder("get "),
                            " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                        )
                    )
                }
            } else {
                module = try {
                    SpearRegistry.factories[Launch2ModuleApi::class.java]?.invoke() as? Launch2ModuleApi
                } catch (e: Throwable) {
                    null
                }
            }
        }
        return (module as Launch2ModuleApi?) ?: DefaultLaunchModuleApi()
    }
}
