package com.dalveren.addon.firebase_perf

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.common.AddonModule
import com.dalveren.addon.firebase_perf.bridge.web.PutFirebaseTraceMetricBridge
import com.dalveren.addon.firebase_perf.bridge.web.StartFirebaseTraceBridge
import com.dalveren.addon.firebase_perf.bridge.web.StopFirebaseTraceBridge
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * Performance traces for web pages. Each page's bridges share one provider from [factory], so a
 * trace started by one call can be measured and stopped by the others.
 */
abstract class FirebasePerfModule(@JvmField val factory: FirebasePerfProvider.ProviderFactory) : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider = FirebasePerfWebBridge(context, factory.createProvider(context))

    override fun createReactPackage(): ReactPackage = FirebasePerfReactPackage(this)

    class FirebasePerfWebBridge(private val context: Context, private val provider: FirebasePerfProvider) : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> = listOf(
            StartFirebaseTraceBridge(context, provider),
            StopFirebaseTraceBridge(context, provider),
            PutFirebaseTraceMetricBridge(context, provider)
        )
    }

    /**
     * React Native gets no modules from this add-on.
     */
    class FirebasePerfReactPackage(private val module: FirebasePerfModule) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
