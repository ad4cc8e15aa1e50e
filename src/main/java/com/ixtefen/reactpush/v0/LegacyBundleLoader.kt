package com.ixtefen.reactpush.v0

import android.content.Context
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.util.FileUtils
import java.io.File
import java.io.InputStream

/**
 * Unpacks the bundle zip packaged with the app into [bundleDir] (the legacy package format, bundle
 * config versions up to 7). The unpack holds when the zip extracts and [bundleFile] and every
 * bundle of the manifest lie in [bundleDir] afterwards; the manifest then goes into [store] as
 * the one in use.
 */
open class LegacyBundleLoader(
    val store: BundleStore,
    val bundleFile: String,
    val bundleDir: String
) {

    open fun unpack(context: Context, input: InputStream, manifest: Manifest): Boolean {
        FileUtils.unzip(input, bundleDir)
        val names = listOf(bundleFile) + manifest.bundles.orEmpty().map { ReactPush.bundleName(it.name) }
        val missing = names.filterNot { File(bundleDir, it).isFile }
        if (missing.isNotEmpty()) {
            ReactPush.logger.info("Packaged bundles missing after unpack: $missing")
            return false
        }
        store.setManifest(manifest)
        return true
    }
}
