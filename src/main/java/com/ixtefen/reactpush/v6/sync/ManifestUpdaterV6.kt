package com.ixtefen.reactpush.v6.sync

import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.v3.data.BundleConfig

/**
 * One v6 update of the bundle manifest: the store the new manifest is committed to once its assets
 * are in ([pendingManifest]), the bundle folder the manifest files are fetched into and the bundle
 * config whose namespace and main bundle name those files carry.
 */
class ManifestUpdaterV6(
    @JvmField val store: BundleStore,
    @JvmField val pendingManifest: Manifest,
    @JvmField val bundleDir: String,
    @JvmField val reactConfig: BundleConfig
)
