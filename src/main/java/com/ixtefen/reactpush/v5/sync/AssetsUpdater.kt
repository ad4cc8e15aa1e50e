package com.ixtefen.reactpush.v5.sync

import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.v2.update.UpdateListener

/**
 * One v5 update of the bundle assets: the store the new [manifest] is committed to once its
 * assets are in, the folder holding the "assets.lock" marker of a finished update and the
 * listener that hears the progress (null for none).
 */
class AssetsUpdater(
    @JvmField val store: BundleStore,
    @JvmField val manifest: Manifest,
    @JvmField val lockDir: String,
    @JvmField val listener: UpdateListener?
)
