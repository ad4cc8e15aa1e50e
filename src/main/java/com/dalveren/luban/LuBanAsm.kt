/*
 * Static entry points, kept and exposed as JVM statics, through which host code lets the SDK join
 * app startup and the OkHttp, OkTcp, Glide and React Native setups. Startup hooks forward timing
 * and Application callbacks to the launch module when ModuleDispatcher has one, and catch any
 * Throwable so the host's startup keeps running. Interceptor hooks copy the caller's list, append
 * one interceptor from the network module and hand back a read-only list; if that fails they
 * return the caller's list untouched. onAppAttachStart is the only hook here that calls
 * LuBanInit.initCore().
 */
package com.dalveren.luban

import android.app.Application
import android.content.Context
import android.os.SystemClock
import androidx.annotation.Keep
import com.bumptech.glide.request.RequestListener
import com.facebook.react.ReactPackage
import com.ixtefen.oktcp.TcpInterceptor
import com.ixtefen.oktcp.TcpPushInterceptor
import com.dalveren.luban.common.utils.page.bridge.impl.ApmInfoFeaturesPackage
import com.dalveren.luban.init.LuBanInit
import com.dalveren.luban.inner.LuBanEventListenerFactory
import com.dalveren.luban.inner.ModuleDispatcher
import java.util.Collections
import okhttp3.Interceptor

@Keep
open class LuBanAsm {
    companion object {

        @Keep
        @JvmStatic
        fun getOkHttpEventListenerFactory(factory: okhttp3.EventListener.Factory): okhttp3.EventListener.Factory {
            // The caller's factory is passed into the returned LuBanEventListenerFactory rather
            // than discarded.
            return LuBanEventListenerFactory(factory)
        }

        // No request listeners are added.
        @Keep
        @JvmStatic
        fun getRequestListener(factory: MutableList<RequestListener<Any>>): Unit {

        }

        @Keep
        @JvmStatic
        fun onAppAttachEnd(context: Context, app: Application): Unit {
            try {
                ModuleDispatcher.getLaunch2Module()?.onAppAttachEnd(context)
            } catch (e: Throwable) {
            }
        }

        @Keep
        @JvmStatic
        fun onAppAttachStart(context: Context, app: Application): Unit {
            try {
                // Falls back to 0 when the host Application does not extend LuBanApplication, so
                // the launch module then gets 0 as the class-load time.
                val classLoadedTime = if (app is LuBanApplication) LuBanApplication.classLoadedTime else 0L
                // Taken before initCore runs, so the attach time marks entry into this hook, not
                // the end of core setup.
                val appAttachTime = SystemClock.uptimeMillis()
                LuBanInit.initCore()
                ModuleDispatcher.getLaunch2Module()?.onAppAttachStart(context, appAttachTime, classLoadedTime)
            } catch (e: Throwable) {
            }
        }

        @Keep
        @JvmStatic
        fun onAppCreateEnd(app: Application): Unit {
            try {
                ModuleDispatcher.getLaunch2Module()?.onAppOnCreateEnd(app)
            } catch (e: Throwable) {
            }
        }

        @Keep
        @JvmStatic
        fun onAppCreateStart(app: Application): Unit {
            try {
                ModuleDispatcher.getLaunch2Module()?.onAppOnCreateStart(app)
            } catch (e: Throwable) {
            }
        }

        @Keep
        @JvmStatic
        fun getOkHttpNetworkInterceptors(interceptors: MutableList<Interceptor>): MutableList<Interceptor> {
            // Nothing is appended here; the caller gets a read-only copy, so adding to the result
            // throws UnsupportedOperationException.
            return try {
                Collections.unmodifiableList(ArrayList(interceptors))
            } catch (e: Throwable) {
                e.printStackTrace()
                interceptors
            }
        }

        @Keep
        @JvmStatic
        fun getOkHttpInterceptors(interceptors: MutableList<Interceptor>): MutableList<Interceptor> {
            return try {
                // Example: an input of [A, B] yields a read-only [A, B, N] where N is the network
                // module's OkHttp interceptor; the caller's own list still holds two entries.
                val list = ArrayList(interceptors)
                list.add(ModuleDispatcher.getNetworkModule().okhttpInterceptor())
                Collections.unmodifiableList(list)
            } catch (e: Throwable) {
                e.printStackTrace()
                interceptors
            }
        }

        @Keep
        @JvmStatic
        fun getOkTcpInterceptors(interceptors: MutableList<TcpInterceptor>): MutableList<TcpInterceptor> {
            return try {
                // Same copy, append and wrap steps as the OkHttp case, using the network module's
                // OkTcp interceptor.
                val list = ArrayList(interceptors)
                list.add(ModuleDispatcher.getNetworkModule().oktcpInterceptor())
                Collections.unmodifiableList(list)
            } catch (e: Throwable) {
                e.printStackTrace()
                interceptors
            }
        }

        @Keep
        @JvmStatic
        fun getOkTcpPushInterceptors(interceptors: MutableList<TcpPushInterceptor>): MutableList<TcpPushInterceptor> {
            return try {
                val list = ArrayList(interceptors)
                list.add(ModuleDispatcher.getNetworkModule().oktcpPushInterceptor())
                Collections.unmodifiableList(list)
            } catch (e: Throwable) {
                e.printStackTrace()
                interceptors
            }
        }

        @Keep
        @JvmStatic
        fun getLubanReactNativePackages(reactPackages: MutableList<ReactPackage>): MutableList<ReactPackage>? {
            return try {
                // Built from scratch rather than from reactPackages: the crash and custom packages
                // are added only when their modules return non-null, and ApmInfoFeaturesPackage
                // always comes last, giving one to three entries; any failure yields null.
                val packages = mutableListOf<ReactPackage>()
                ModuleDispatcher.getRnCrash2Module().provideRNCrashFeaturesReactPackage()?.let { packages.add(it) }
                ModuleDispatcher.getCustomModule().provideCustomFeaturesReactPackage()?.let { packages.add(it) }
                packages.add(ApmInfoFeaturesPackage())
                Collections.unmodifiableList(packages)
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }
    }
}
