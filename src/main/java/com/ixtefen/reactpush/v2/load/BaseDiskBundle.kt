package com.ixtefen.reactpush.v2.load

import com.facebook.react.bridge.JSBundleLoaderDelegate
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.v1.load.BundleLoader
import java.io.File
import java.util.Collections

/**
 * A bundle loader over bundle files in diskPath, each named <bundle>.bundle. The instance starts
 * from the file at [bundlePath]; the others are loaded into the running instance on request.
 */
abstract class BaseDiskBundle(val diskPath: String) : BundleLoader() {

    /** The bundle the instance starts from; empty when there is none. */
    abstract val pluginName: String

    /** The file of [pluginName]; empty when there is none. */
    abstract val bundlePath: String

    override val bundleDir: String
        get() = File(diskPath).path + File.separator

    private val loaded: MutableSet<String> = Collections.synchronizedSet(HashSet())

    override val bundleNames: List<String>
        get() = pluginName.let { if (it.isEmpty()) emptyList() else listOf(it) }

    override fun loadScript(delegate: JSBundleLoaderDelegate): String {
        val path = bundlePath
        delegate.loadScriptFromFile(path, path, false)
        loaded.add(pluginName)
        return path
    }

    override fun collectBundles(isBase: Boolean, page: String?): List<String> {
        if (isBase) {
            return bundleNames
        }
        // A page that the manifest names is loaded as its own bundle.
        return if (page != null && manifest?.containsBundle(page) == true) listOf(page) else emptyList()
    }

    override fun isCached(bundles: List<String>): Boolean = loaded.containsAll(bundles)

    override fun areAllBundlesReady(bundles: List<String>): Boolean = getMissingBundleNames(bundles).isEmpty()

    override fun getMissingBundleNames(bundles: List<String>): List<String> =
        bundles.filter { !bundleFile(it).exists() }

    override fun startLoading(bundles: List<String>) {
        val instance = reactInstanceManager?.currentReactContext?.catalystInstance
        for (bundle in bundles) {
            if (instance == null || loaded.contains(bundle)) {
                continue
            }
            val path = bundleFile(bundle).path
            try {
                instance.loadScriptFromFile(path, path, false)
                loaded.add(bundle)
            } catch (e: Exception) {
                ReactPush.logger.error(e)
            }
        }
        callback?.onReady()
    }

    private fun bundleFile(bundle: String) = File(diskPath).resolve("$bundle.bundle")
}
