package com.ixtefen.reactpush.util

import java.util.Collections

/**
 * The bundle script files already loaded into the running React instance, by path, so that a
 * sub-bundle is loaded at most once per instance.
 */
object SubBundleRegistry {
    @JvmField
    val loadedScripts: MutableSet<String> = Collections.synchronizedSet(HashSet())
}
