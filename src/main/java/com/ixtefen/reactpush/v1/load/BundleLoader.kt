package com.ixtefen.reactpush.v1.load

import com.facebook.react.ReactInstanceEventListener
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.bridge.ReactContext
import com.ixtefen.reactpush.data.Manifest
import java.util.concurrent.ConcurrentHashMap

/**
 * The JS bundle loader of the React instance. It knows the manifest in use, which bundles the
 * runtime has loaded and which are on disk, and loads further bundles into the running instance on
 * request; [callback] hears when such a request is done.
 */
abstract class BundleLoader : JSBundleLoader(), ReactInstanceEventListener {

    interface Callback2 {
        fun onReady()
    }

    @Volatile
    var manifest: Manifest? = null

    @Volatile
    var reactInstanceManager: ReactInstanceManager? = null

    @Volatile
    var callback: Callback2? = null

    /** The sub-bundles to load into the running instance: false until loaded, then true. */
    val loadedBundles: MutableMap<String, Boolean> = ConcurrentHashMap()

    /** The folder of the bundle files, ending with a separator. */
    abstract val bundleDir: String

    /** The bundles that the instance loads at start. */
    abstract val bundleNames: List<String>

    /** The bundles to load: the start bundles for a base load, else the bundles of the page. */
    abstract fun collectBundles(isBase: Boolean, page: String?): List<String>

    /** True when every bundle of the list is already loaded into the runtime. */
    abstract fun isCached(bundles: List<String>): Boolean

    /** True when every bundle of the list is on disk. */
    abstract fun areAllBundlesReady(bundles: List<String>): Boolean

    /** The bundles of the list that are not on disk. */
    abstract fun getMissingBundleNames(bundles: List<String>): List<String>

    /** Loads the bundles of the list into the running instance, then tells [callback]. */
    abstract fun startLoading(bundles: List<String>)

    /** The names of the list whose bundles are on disk. */
    fun filterInstalled(names: List<String>): List<String> = names.filter { areAllBundlesReady(listOf(it)) }

    /** The instance is up: the sub-bundles still waiting in [loadedBundles] are loaded into it. */
    override fun onReactContextInitialized(context: ReactContext) {
        val pending = loadedBundles.filterValues { !it }.keys.toList()
        if (pending.isNotEmpty()) startLoading(pending)
    }
}
