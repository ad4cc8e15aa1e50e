/*
 * Base DynamicWrapper that gives the dynamic engine its helpers. Each getter returns a shared
 * instance held lazily in the companion, so every subclass and wrapper instance gets the same
 * objects. Enabled state and merge-common readiness come from build environment flags. The minimum
 * SDK version comes from whichever page store is active, and storage from a cached or direct store
 * chosen by a config flag.
 */
package com.dalveren.app.dynamic.wrapper

import androidx.core.provider.FontRequest
import com.dalveren.app.apm.anr.AnrOptConfig
import com.dalveren.app.dynamic.DynamicPageManager
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.dynamic.wrapper.ActionBridge
import com.ixbevo.dynamic.wrapper.DynamicWrapper
import com.ixbevo.dynamic.wrapper.ImageLoader
import com.ixbevo.dynamic.wrapper.JsonHelper
import com.ixbevo.dynamic.wrapper.ListFetcher
import com.ixbevo.dynamic.wrapper.ConfigReader
import com.ixbevo.dynamic.wrapper.NavigationWrapper
import com.ixbevo.dynamic.wrapper.PermissionHelper
import com.ixbevo.dynamic.wrapper.StorageWrapper
import com.ixbevo.dynamo.template.DynamoTemplateManager
import com.ixbevo.merge_common.utils.EnvUtils

/**
 * Most overrides are final, so subclasses can change only isEnabled, getFontRequest, getResourceId
 * and getAnalytics.
 */
abstract class SppDynamicWrapper : DynamicWrapper {

    override fun isEnabled(): Boolean {
        // Enabled only in internal builds unless a subclass overrides this.
        return EnvUtils.INSTANCE.isInternalBuild()
    }

    final override fun getPermissionHelper(): PermissionHelper {
        return dynamicProvider
    }

    final override fun getNavigation(): NavigationWrapper {
        return configProvider
    }

    final override fun getMinSDKVersion(page: String): Int? {
        // The template cache is read when DynamoTemplateManager is enabled, otherwise the page
        // store manifest; a page missing from either gives null, which is returned without
        // logging.
        val minSDKVersion = if (DynamoTemplateManager.isEnabled()) {
            DynamoTemplateManager.getCachedPage(page)?.minSdkVersionCode
        } else {
            DynamicPageManager.pageStore.getManifest(page)?.minSdkVersionCode
        }

        if (minSDKVersion != null) {
            SdkUtil.logDebugService(
                "SppDynamicWrapper",
                "getMinSDKVersion $minSDKVersion for page:$page"
            )
        }
        return minSDKVersion
    }

    final override fun isMergeCommonReady(): Boolean {
        // Readiness follows the debug build flag alone.
        return EnvUtils.INSTANCE.isDebugBuild()
    }

    final override fun getImageLoader(): ImageLoader {
        return factoryProvider
    }

    final override fun getListFetcher(): ListFetcher {
        return pageProvider
    }

    final override fun getConfigReader(): ConfigReader {
        return settingsProvider
    }

    /**
     * Read once per wrapper instance, on the first getStorage call; it defaults to true when the
     * config has no value.
     */
    private val anrOptEnabled: Boolean by lazy {
        AnrOptConfig.getBoolean("anr_opt_dynamic_data_store", true)
    }

    final override fun getStorage(): StorageWrapper {
        // With the flag on, the instance CachedDynamicStore.getInstance builds over
        // DynamicDataStore is returned; with it off, DynamicDataStore is used directly.
        return if (anrOptEnabled) CachedDynamicStore.getInstance(DynamicDataStore) else DynamicDataStore
    }

    override fun getFontRequest(): FontRequest? {
        // No font request is supplied, so the engine gets null.
        return null
    }

    /** The wrapper adds no resources of its own, so every name is left to the engine. */
    override fun getResourceId(name: String): Int? {
        return null
    }

    final override fun getJsonHelper(): JsonHelper {
        // The JSON helper is the same lazily created language wrapper that getSharedStore exposes.
        return getSharedStore()
    }

    override fun getAnalytics(): ActionBridge {
        // Analytics actions go to the no-op bridge unless a subclass overrides this.
        return ActionBridge.NoOpBridgeHolder.NO_OP
    }

    /**
     * Nothing is released, because the helpers live in the companion and outlast any one wrapper.
     */
    final override fun release() {}

    companion object {

        /**
         * Navigator, image loader and permission request are returned as they are; the lazy only
         * defers the first reference.
         */
        private val configProvider: DynamicNavigator by lazy {
            DynamicNavigator
        }

        private val factoryProvider: DynamicImageLoader by lazy {
            DynamicImageLoader
        }

        /**
         * The config reader and the list fetcher are each constructed once, on the first getter
         * call.
         */
        private val settingsProvider: CcmsDynamicConfig by lazy {
            CcmsDynamicConfig()
        }

        private val storeProvider: TransifyLanguageWrapper by lazy {
            TransifyLanguageWrapper()
        }

        private val pageProvider: ShopeePayAuthBridge by lazy {
            ShopeePayAuthBridge()
        }

        // request permission
        private val dynamicProvider: DynamicPermissionRequest by lazy {
            DynamicPermissionRequest
        }

        /**
         * Public, so code outside the wrapper gets the same language wrapper instance that
         * getJsonHelper returns.
         */
        fun getSharedStore(): JsonHelper {
            return storeProvider
        }
    }
}
