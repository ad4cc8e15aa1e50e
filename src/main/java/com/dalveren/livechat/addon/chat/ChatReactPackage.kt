/*
 * Registers the chat bridge with React Native by creating one LiveChatSDKModule per
 * createNativeModules call, built from the holder's provider, and no view managers. The provider
 * is read from the holder each time modules are created, not when the package is built.
 */
package com.dalveren.livechat.addon.chat

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.livechat.addon.chat.react.LiveChatSDKModule

class ChatReactPackage(val bridgeHolder: ChatBridgeHolder) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf<NativeModule>(LiveChatSDKModule(reactContext, bridgeHolder.provider))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList()
    }
}
