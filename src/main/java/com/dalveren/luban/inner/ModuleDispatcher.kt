/*
 * Forwards Activity key, touch, intent and lifecycle callbacks to the SDK's monitoring modules,
 * and exposes those modules through static getters. Each module or holder lives in a private
 * delegated property backed by a locator or factory object, and every dispatch method reads it
 * through its getter inside a try block. Modules are grouped into separate try blocks, so a
 * Throwable in one group does not stop the next group from getting the event. Most failures go to
 * LuBanSDK.nonFatal().reportException, but the FPS, RN lag, fully-drawn and enter-animation paths
 * drop them without a report.
 */
package com.dalveren.luban.inner

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.MotionEvent
import com.dalveren.luban.LuBanSDK
import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.api.launch2.Launch2ModuleApi
import com.dalveren.luban.api.rncrash2.RnCrash2ModuleApi
import com.dalveren.luban.api.network.NetworkModuleApi
import com.dalveren.luban.api.storage.ImageStorageApi
import com.dalveren.luban.common.utils.lazy.LazyUtils
import com.dalveren.luban.init.FpsInit
import com.dalveren.luban.init.LcpFullLoadInit
import com.dalveren.luban.init.RNLagInit

object ModuleDispatcher {
    /**
     * Events go to Launch2 first, then LCP, then full load. lcpModule and fullLoadModule share one
     * try block, so if lcpModule throws, fullLoadModule misses this event.
     */
    @JvmStatic
    fun dispatchKeyEvent(
        activity: Activity,
        event: KeyEvent
    ) {
        try {
            getLaunch2Module()?.dispatchKeyEvent(activity, event)
        } catch (t: Throwable) {
            LuBanSDK.nonFatal().reportException(t)
        }

        try {
            // A null holder skips the block. Inside apply, both module fields are read from the
            // LcpFullLoadInit, and either of them may be null.
            getLifecycleHolder()?.apply {
                lcpModule?.dispatchKeyEvent(activity, event)
                fullLoadModule?.dispatchKeyEvent(activity, event)
            }
        } catch (t: Throwable) {
            LuBanSDK.nonFatal().reportException(t)
        }
    }

    /**
     * Touch events reach the most targets: Launch2, the LCP and full-load pair, the FPS module and
     * the RN lag module, each group in its own try block.
     */
    @JvmStatic
    fun dispatchTouchEvent(
        activity: Activity,
        ev: MotionEvent
    ) {
        try {
            getLaunch2Module()?.dispatchTouchEvent(activity, ev)
        } catch (t: Throwable) {
            LuBanSDK.nonFatal().reportException(t)
        }

        try {
            getLifecycleHolder()?.apply {
                lcpModule?.dispatchTouchEvent(activity, ev)
                fullLoadModule?.dispatchTouchEvent(activity, ev)
            }
        } catch (t: Throwable) {
            LuBanSDK.nonFatal().reportException(t)
        }

        // Failures in the FPS and RN lag groups are discarded instead of being reported.
        try {
            getFpsHolder()?.fpsModule?.dispatchTouchEvent(activity, ev)
        } catch (t: Throwable) {
        }

        try {
            getRnLagHolder()?.rnLagModule?.dispatchTouchEvent(activity, ev)
        } catch (t: Throwable) {
        }
    }

    /**
     * Only Launch2 receives this callback, and any Throwable is dropped without a report.
     */
    @JvmStatic
    fun onActivityReportFullyDrawn(activity: Activity) {
        try {
            getLaunch2Module()?.onActivityReportFullyDrawn(activity)
        } catch (t: Throwable) {
        }
    }

    @JvmStatic
    fun onActivityEnterAnimationComplete(activity: Activity) {
        try {
            getLaunch2Module()?.onActivityEnterAnimationComplete(activity)
        } catch (t: Throwable) {
        }
    }

    @JvmStatic
    fun onKeyUp(activity: Activity, event: KeyEvent) {
        // Key-up events are not forwarded to any module.
    }

    /**
     * Routes the same way as dispatchKeyEvent, passing keyCode unchanged to Launch2 and then to
     * the LCP and full-load modules.
     */
    @JvmStatic
    fun onKeyDown(
        activity: Activity,
        keyCode: Int,
        event: KeyEvent
    ) {
        try {
            getLaunch2Module()?.onKeyDown(activity, keyCode, event)
        } catch (t: Throwable) {
            LuBanSDK.nonFatal().reportException(t)
        }

        try {
            getLifecycleHolder()?.apply {
                lcpModule?.onKeyDown(activity, keyCode, event)
                fullLoadModule?.onKeyDown(activity, keyCode, event)
            }
        } catch (t: Throwable) {
            LuBanSDK.nonFatal().reportException(t)
        }
    }

    /**
     * Launch2 does not receive new intents; only the LCP and full-load modules do.
     */
    @JvmStatic
    fun onActivityNewIntent(
        activity: Activity,
        intent: Intent
    ) {
        try {
            getLifecycleHolder()?.apply {
                lcpModule?.onActivityNewIntent(activity, intent)
                fullLoadModule?.onActivityNewIntent(activity, intent)
            }
        } catch (t: Throwable) {
            LuBanSDK.nonFatal().reportException(t)
        }
    }

    @JvmStatic
    fun onActivityRestart(activity: Activity) {
        try {
            getLifecycleHolder()?.apply {
                lcpModule?.onActivityRestart(activity)
                fullLoadModule?.onActivityRestart(activity)
            }
        } catch (t: Throwable) {
            LuBanSDK.nonFatal().reportException(t)
        }
    }

    /**
     * Only Launch2 receives this callback; within this object, the other modules get touches only
     * through dispatchTouchEvent.
     */
    @JvmStatic
    fun onTouchEvent(activity: Activity, event: MotionEvent) {
        try {
            getLaunch2Module()?.onTouchEvent(activity, event)
        } catch (t: Throwable) {
            LuBanSDK.nonFatal().reportException(t)
        }
    }

    /**
     * Can hold null in release builds, since Launch2ModuleLocator has no default; getLaunch2Module
     * passes that null on, and callers use safe calls.
     */
    private val launch2Module by LazyUtils.lazy(Launch2ModuleLocator)

    private val lifecycleHolder by LazyUtils.lazy(LcpFullLoadInitFactory)

    private val fpsHolder by LazyUtils.lazy(FpsInitFactory)

    private val rnLagHolder by LazyUtils.lazy(RNLagInitFactory)

    private val networkModule by LazyUtils.lazy(NetworkModuleLocator)

    private val rnCrash2Module by LazyUtils.lazy(RnCrash2ModuleLocator)

    private val customModule by LazyUtils.lazy(CustomModuleLocator)

    private val imageModule by LazyUtils.lazy(ImageModuleLocator)

    /**
     * Uses Kotlin's standard lazy instead of LazyUtils.lazy. The locator runs on first access
     * under a lock, and its result is kept even when it is null. A throw is not kept, so the next
     * access runs the locator again. The stored value is the storage module's
     * glideMemoryCacheListener, not the module itself.
     */
    private val storageModule by lazy(StorageModuleLocator)

    @JvmStatic
    fun getLaunch2Module(): Launch2ModuleApi? {
        return launch2Module as Launch2ModuleApi?
    }

    @JvmStatic
    fun getLifecycleHolder(): LcpFullLoadInit? {
        return lifecycleHolder as LcpFullLoadInit?
    }

    @JvmStatic
    fun getFpsHolder(): FpsInit? {
        return fpsHolder as FpsInit?
    }

    @JvmStatic
    fun getNetworkModule(): NetworkModuleApi {
        // NetworkModuleLocator never gives null: without a module it gives DefaultNetworkModuleApi.
        return networkModule as NetworkModuleApi
    }
    
    @JvmStatic
    fun getStorageModule(): ImageStorageApi? {
        return storageModule as ImageStorageApi?
    }

    @JvmStatic
    fun getRnCrash2Module(): RnCrash2ModuleApi {
        // RnCrash2ModuleLocator never gives null: without a module it gives DefaultRnCrash2ModuleApi.
        return rnCrash2Module as RnCrash2ModuleApi
    }

    @JvmStatic
    fun getCustomModule(): CustomModuleApi {
        // CustomModuleLocator falls back to DefaultCustomModuleApi, so this non-null cast holds
        // whenever the locator returned normally.
        return customModule as CustomModuleApi
    }

    @JvmStatic
    fun getRnLagHolder(): RNLagInit? {
        return rnLagHolder as RNLagInit?
    }
}
