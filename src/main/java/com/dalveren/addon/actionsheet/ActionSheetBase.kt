package com.dalveren.addon.actionsheet

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.actionsheet.bridge.react.RNActionSheetModule
import com.dalveren.addon.actionsheet.bridge.web.ShowActionSheetBridge
import com.dalveren.addon.common.AddonModule
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * The action sheet for web pages ("showActionSheet") and React Native; [provider] builds the
 * dialog for both.
 */
abstract class ActionSheetBase(@JvmField val provider: DialogFactory) : AddonModule {

    final override fun createBridge(context: Context): BridgeModuleProvider = ActionSheetWebBridge(context, provider)

    final override fun createReactPackage(): ReactPackage = ActionSheetReactPackage(this)

    class ActionSheetWebBridge(private val context: Context, private val provider: DialogFactory) : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> = listOf(ShowActionSheetBridge(context, provider))
    }

    class ActionSheetReactPackage(private val addon: ActionSheetBase) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
            listOf(RNActionSheetModule(reactContext, addon.provider))

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
