package com.dalveren.addon.commonerrorhandler

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.common.AddonModule
import com.dalveren.addon.commonerrorhandler.impl.ErrorDialogHandler
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * The common error handler add-on: JavaScript errors of any page end in [safeMode], which shows the
 * error dialog and forgets the events it is told to.
 */
abstract class CommonErrorHandler(@JvmField val safeMode: ErrorDialogHandler) : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider = CommonErrorHandlerWebBridge()

    override fun createReactPackage(): ReactPackage = CommonErrorHandlerReactPackage(this)

    class CommonErrorHandlerWebBridge : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> = emptyList()
    }

    class CommonErrorHandlerReactPackage(private val addon: CommonErrorHandler) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
