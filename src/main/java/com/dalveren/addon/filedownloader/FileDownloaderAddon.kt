/*
 * Exposes file downloading to both a React Native package and a web bridge. The React path hands
 * the addon's factory to RNFileDownloaderModule. The web path uses the factory only to reach a
 * permission addon, then builds a DownloadManagerFileDownloader from that addon's permission
 * manager.
 */
package com.dalveren.addon.filedownloader

import android.content.Context
import android.view.View
import com.renreren.login.ui.activity.LoginResultCallback
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.common.AddonModule
import com.dalveren.addon.filedownloader.bridge.react.RNFileDownloaderModule
import com.dalveren.addon.filedownloader.bridge.web.DownloadFileBridge
import com.dalveren.addon.filedownloader.impl.DownloadManagerFileDownloader
import com.dalveren.addon.permissions.PermissionAddon
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

abstract class FileDownloaderAddon(
    val factory: FileDownloader.Factory
) : AddonModule {

    /**
     * React Native side: one native module built around the addon's factory, and no view managers.
     */
    class FileDownloaderReactPackage(private val addon: FileDownloaderAddon) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
            return listOf(RNFileDownloaderModule(reactContext, addon.factory))
        }

        /**
         * Returns a new empty list on each call, so this package adds no native views.
         */
        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
            return arrayListOf()
        }
    }

    class FileDownloaderWebModules(private val context: Context, private val addon: FileDownloaderAddon) : BridgeModuleProvider() {
        /**
         * Requires the factory to be a LoginResultCallback whose target is a PermissionAddon, or a
         * cast throws ClassCastException. Each call builds a new permission manager, downloader
         * and bridge.
         */
        override fun getModules(): List<BridgeHandler<*, *>> {
            // The factory instance carries the permission addon used by the downloader
            val permissionAddon = (addon.factory as LoginResultCallback).target as PermissionAddon
            val downloader = DownloadManagerFileDownloader(permissionAddon.createPermissionManager(context))
            return listOf(
                DownloadFileBridge(context, downloader)
            )
        }
    }

    override fun createBridge(context: Context): BridgeModuleProvider {
        return FileDownloaderWebModules(context, this)
    }

    override fun createReactPackage(): ReactPackage {
        return FileDownloaderReactPackage(this)
    }
}
