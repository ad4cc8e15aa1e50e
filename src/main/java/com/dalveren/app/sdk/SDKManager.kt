/*
 * Keeps one process-wide instance that, when first created, builds the SDK dependency graph from
 * the application's component, publishes the SdkModule on ShopeeSdk and starts the friend SDK
 * helper. init then copies plugin-supplied interceptors, client key and trust managers, and routes
 * into shared SDK singletons, running its body once until reset clears the guard. Component
 * creation, the whole init call and each plugin registration loop are bracketed by AspectRecorder
 * start and end marks sharing one label pair.
 */
package com.dalveren.app.sdk

import androidx.appcompat.g
import com.beeasy.renreren.R
import com.dalveren.alpha.alphastart.aspect.AspectRecorder
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.apm.anr.AnrOptConfig
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.GatewayRequestInterceptor
import com.dalveren.app.network.keymanagers.TwoWayAuthManager
import com.dalveren.app.plugin.PluginRegistry
import com.dalveren.app.sdk.dagger2.AppHolder
import com.dalveren.app.sdk.friend.FriendSdkHelper
import com.dalveren.app.sdk.dagger2.SdkComponentImpl
import com.dalveren.app.util.ListUtils
import com.dalveren.arch.network.http.plugin.CompositePluginInterceptor
import com.dalveren.luban.threads.ThreadPoolUtils
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.SdkModule
import com.ixbevo.basesdk.network.NetworkClient
import dagger.Lazy
import dagger.internal.DoubleCheck
import java.util.concurrent.atomic.AtomicBoolean

class SDKManager {

    companion object {
        /**
         * Volatile so a thread that reads a non-null reference outside the lock also sees the
         * fully built object.
         */
        @Volatile
        private var instance: SDKManager? = null

        /**
         * Double-checked locking: the unlocked check skips synchronization once the instance
         * exists, and the check inside the lock stops two threads that both saw null from each
         * building one.
         */
        fun getInstance(): SDKManager {
            if (instance == null) {
                synchronized(SDKManager::class.java) {
                    if (instance == null) {
                        instance = SDKManager()
                    }
                }
            }
            return instance!!
        }

    }

    private var component: SdkComponentImpl? = null
    private lateinit var sdkComponentProvider: Lazy<SdkModule>
    /**
     * False until the first init call wins compareAndSet; only reset sets it back to false.
     */
    private val initialized: AtomicBoolean = AtomicBoolean(false)

    init {
        AspectRecorder.markStart(
            "com/dalveren/app/sdk/SDKManager.initComponent",
            "com/dalveren/app/sdk/SDKManager#initComponent")
        // Both appComponent reads use !!, so creating this before the application component exists
        // throws NullPointerException.
        component = SdkComponentImpl(
            AppHolder(ShopeeApplication.getInstance()),
            ShopeeApplication.getInstance().appComponent!!)
        // DoubleCheck.lazy memoizes the provider, so every get on sdkComponentProvider returns the
        // same SdkModule.
        sdkComponentProvider = DoubleCheck.lazy(component!!.sdkProvider)
        AspectRecorder.markEnd(
            "com/dalveren/app/sdk/SDKManager.initComponent",
            "com/dalveren/app/sdk/SDKManager#initComponent")
        // The first get creates the module here, during construction, so ShopeeSdk has it before
        // any init call.
        ShopeeSdk.sdkModule = sdkComponentProvider.get()
        // The flag defaults to false, so with no stored value the helper starts inline on the
        // constructing thread; when true the call goes through ThreadPoolUtils.runOnMainOrCurrent.
        if (AnrOptConfig.getBoolean(
                "anr_opt_init_friend_sdk_helper_sub_thread",
                false)) {
            ThreadPoolUtils.runOnMainOrCurrent { initFriendSdkHelper(component) }
        } else {
            initFriendSdkHelper(component)
        }
    }

    /**
     * Uses the given component or, if null, the singleton's; with neither it does nothing. Any
     * Throwable from inject or start is reported as non-fatal and not rethrown to the caller.
     */
    private fun initFriendSdkHelper(component: SdkComponentImpl?) {
        val sdkComponent = component ?: getInstance().component
        sdkComponent?.let { it ->
            val friendSdkHelper = FriendSdkHelper()
            try {
                it.inject(friendSdkHelper)
                friendSdkHelper.start()
            } catch (throwable: Throwable) {
                LuBanMgr.getNonFatalTracker().reportException(throwable)
            }
        }
    }

    /** Lets the next [init] register again (the home screen was recreated). */
    fun reset() {
        initialized.set(false)
    }

    fun init() {
        AspectRecorder.markStart(
            "com/dalveren/app/sdk/SDKManager.init",
            "com/dalveren/app/sdk/SDKManager#init")
        // Only the call that flips the flag from false to true runs the body; later calls return
        // at once, still closing the open init mark so start and end marks stay paired.
        if (!initialized.compareAndSet(false, true)) {
            AspectRecorder.markEnd(
                "com/dalveren/app/sdk/SDKManager.init",
                "com/dalveren/app/sdk/SDKManager#init")
            return
        }
        // compareAndSet above sets the flag before the work, so a throw further down leaves init
        // marked done and it is not retried.
        // Defaults to true, so the interceptor is added when the config has no value.
        if (ShopeeApplication.getInstance().appComponent!!.miscUtil().getBoolean(
                "spp_app_config",
                "enable_spp_sdk_api_duration_monitor", true)) {
            NetworkClient.getInstance().requestQueue.add(GatewayRequestInterceptor())
        }

        PluginRegistry.onShopeeSdkInit()

        // register interceptor from plugin
        AspectRecorder.markStart(
            "com/dalveren/app/sdk/SDKManager.addProviderInterceptors",
            "com/dalveren/app/sdk/SDKManager#addProviderInterceptors")
        // A pair with either side null is skipped; each remaining pair is put into the shared
        // CompositePluginInterceptor map with first as the key.
        for (providerInterceptor in PluginRegistry.providerInterceptors()) {
            if (providerInterceptor.second != null && providerInterceptor.first != null) {
                CompositePluginInterceptor.instance.interceptorMap.put(
                    providerInterceptor.first,
                    providerInterceptor.second)
            }
        }

        AspectRecorder.markEnd(
            "com/dalveren/app/sdk/SDKManager.addProviderInterceptors",
            "com/dalveren/app/sdk/SDKManager#addProviderInterceptors")

        // register X509KeyManager from plugin
        AspectRecorder.markStart(
            "com/dalveren/app/sdk/SDKManager.addProvideX509KeyManager",
            "com/dalveren/app/sdk/SDKManager#addProvideX509KeyManager")
        // Same null filtering: only pairs with both halves present reach the shared
        // TwoWayAuthManager.
        for (provideX509KeyManager in PluginRegistry.provideX509KeyManager()) {
            if (provideX509KeyManager.second != null && provideX509KeyManager.first != null) {
                TwoWayAuthManager.Holder.INSTANCE.setKeyManager(
                    provideX509KeyManager.first, provideX509KeyManager.second)
            }
        }

        AspectRecorder.markEnd(
            "com/dalveren/app/sdk/SDKManager.addProvideX509KeyManager",
            "com/dalveren/app/sdk/SDKManager#addProvideX509KeyManager")

        // register X509TrustManager from plugin
        AspectRecorder.markStart(
            "com/dalveren/app/sdk/SDKManager.addProvideX509TrustManager",
            "com/dalveren/app/sdk/SDKManager#addProvideX509TrustManager")
        for (provideX509TrustManager in PluginRegistry.provideX509TrustManager()) {
            if (provideX509TrustManager.second != null && provideX509TrustManager.first != null) {
                TwoWayAuthManager.Holder.INSTANCE.setTrustManager(
                    provideX509TrustManager.first, provideX509TrustManager.second)
            }
        }

        AspectRecorder.markEnd(
            "com/dalveren/app/sdk/SDKManager.addProvideX509TrustManager",
            "com/dalveren/app/sdk/SDKManager#addProvideX509TrustManager")

        AspectRecorder.markStart(
            "com/dalveren/app/sdk/SDKManager.addRouters",
            "com/dalveren/app/sdk/SDKManager#addRouters")
        // routers from plugins
        val routerList = PluginRegistry.provideRoutes(
            g.S(R.string.sp_function_not_available))
        // A null or empty route list is skipped; otherwise each route is appended to
        // ShopeeSdk.routers in list order.
        if (!ListUtils.isNullOrEmpty(routerList)) {
            for (item in routerList) {
                ShopeeSdk.routers.value.add(item)
            }
        }
        AspectRecorder.markEnd(
            "com/dalveren/app/sdk/SDKManager.addRouters",
            "com/dalveren/app/sdk/SDKManager#addRouters")
        // Closes the outer init mark opened at the top, after every nested mark has ended.
        AspectRecorder.markEnd(
            "com/dalveren/app/sdk/SDKManager.init",
            "com/dalveren/app/sdk/SDKManager#init")
    }
}
