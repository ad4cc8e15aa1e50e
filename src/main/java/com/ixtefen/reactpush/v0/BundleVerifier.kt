package com.ixtefen.reactpush.v0

import com.ixtefen.reactpush.data.BundleState
import com.ixtefen.reactpush.data.Manifest

/**
 * Whether the bundle files on disk match the manifest in use. The result of the last check is kept
 * until the files change, when [invalidate] drops it.
 */
interface BundleVerifier {
    val isVerified: Boolean

    /** Checks the files against manifest, records what it learns in state, and keeps the result. */
    fun verify(manifest: Manifest?, state: BundleState): Boolean

    fun invalidate()
}
