package com.dalveren.app.react.config

import android.content.Context
import android.content.pm.PackageManager
import com.beeasy.renreren.R
import com.dalveren.app.manager.PathManager
import com.dalveren.app.react.modules.app.diskmanager.DiskConfig
import com.dalveren.app.react.modules.app.diskmanager.DiskManager
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.ixtefen.reactpush.v3.DeviceCompatibility
import java.io.File

/**
 * Where the React Native host keeps its bundles, plugins and assets, which key-value store it
 * uses, and where it syncs bundles from. Folders sit under the app's files folder and end with a
 * separator, so file names are appended directly.
 */
class ReactConfig {

    companion object {
        private const val ROOT_FOLDER = "react_native"
        private const val BUNDLE_FOLDER = "bundles"
        private const val PLUGIN_FOLDER = "plugins"
        private const val ASSET_FOLDER = "assets"
        private const val STORE_NAME = "react_native_store"
        private const val IMAGE_FOLDER = "images"

        /** Images of the bundles unused for this long are cleaned from disk. */
        private const val IMAGE_MAX_AGE_MILLIS = 30L * 24 * 60 * 60 * 1000

        /** Stores of earlier app versions, moved into [getStoreName] once. */
        private val LEGACY_STORE_NAMES = listOf("react_native_async_storage", "RCTAsyncLocalStorage")
    }

    /** The app's version code; bundles are tagged with it. */
    @JvmField
    val appVersion: Long = readVersionCode()

    private var syncEndpoint: String? = null

    /** Whether this device may run downloaded bundles (as [ReactDeviceConfig] rules: not on API 21). */
    @JvmField
    val appConfig: DeviceCompatibility = object : DeviceCompatibility {
        override fun isSupported(): Boolean = android.os.Build.VERSION.SDK_INT != 21
    }

    /** The tag of the bundles this app version runs: "v" + version code + build and variant suffixes. */
    val version: String
        get() = "v" + appVersion + getBuildSuffix() + getVariantSuffix()

    private fun context(): Context? = AppContextHolder.appContext ?: AppContextHolder.context

    private fun readVersionCode(): Long {
        val context = context() ?: return 0L
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            @Suppress("DEPRECATION")
            info.versionCode.toLong()
        } catch (e: PackageManager.NameNotFoundException) {
            0L
        }
    }

    /** Debug builds keep their bundles apart from release ones. */
    fun getBuildSuffix(): String = if (AppContextHolder.isDebug) "-debug" else ""

    fun getVariantSuffix(): String = ""

    private fun root(): String = PathManager.getDirPath(ROOT_FOLDER, true) + File.separator

    /** The folder the downloaded and unpacked bundles live in. */
    fun getBundlePath(): String = root() + BUNDLE_FOLDER + File.separator

    /** The folder of the plugin bundles. */
    fun getPluginDir(): String = root() + PLUGIN_FOLDER + File.separator

    /** The folder of the bundles' images and other files that the JavaScript side asks for by name. */
    fun getAssetPath(): String = getBundlePath() + ASSET_FOLDER + File.separator

    fun getStoreName(): String = STORE_NAME

    /** The folder of the bundles' downloaded images that [DiskManager] cleans. */
    fun getDiskConfig(): DiskConfig = DiskConfig(root() + IMAGE_FOLDER + File.separator, IMAGE_MAX_AGE_MILLIS)

    fun getLegacyStoreNames(): ArrayList<String> = ArrayList(LEGACY_STORE_NAMES)

    /** Makes the bundle folders and reads the sync endpoint from the app's settings. */
    fun initialize() {
        File(getBundlePath()).mkdirs()
        File(getPluginDir()).mkdirs()
        if (syncEndpoint == null) {
            syncEndpoint = context()?.getString(R.string.rn_sync_endpoint)
        }
    }

    /** The address the bundle manifest is synced from; empty until [initialize] has read it. */
    fun getSyncEndpoint(): String = syncEndpoint ?: ""
}
