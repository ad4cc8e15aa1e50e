package com.ixtefen.reactpush.v1.unpack

import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.v0.LegacyBundleLoader

/**
 * The loader of the bundles packaged with bundle config versions 8 and above; their zip has the
 * legacy layout, so it unpacks the same way.
 */
class ModernBundleLoader(
    store: BundleStore,
    bundleFile: String,
    bundleDir: String
) : LegacyBundleLoader(store, bundleFile, bundleDir)
