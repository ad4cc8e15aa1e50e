package com.ixtefen.reactpush.v4.load

import com.google.android.play.core.assetpacks.b1
import com.ixtefen.reactpush.data.BundleState
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.v0.BundleVerifier
import java.io.File
import java.io.FilenameFilter

open class DefaultBundleVerifier(val diskPath: String) : BundleVerifier {
    var verified = false

    override val isVerified: Boolean
        get() = verified

    /**
     * Every bundle of the manifest must be in diskPath as <name>.bundle. A file whose write time is
     * the one recorded in state was checked before; any other file must match the manifest's MD5,
     * and its write time is then recorded. A manifest without bundles does not verify.
     */
    override fun verify(manifest: Manifest?, state: BundleState): Boolean {
        val bundles = manifest?.bundles
        var valid = !bundles.isNullOrEmpty()
        if (bundles != null) {
            for (bundle in bundles) {
                val file = File(diskPath).resolve("${bundle.name}.bundle")
                if (!file.isFile) {
                    valid = false
                    break
                }
                if (state.bundleModifiedTimes[bundle.name] == file.lastModified()) {
                    continue
                }
                if (!b1.l(file, bundle.md5)) {
                    valid = false
                    break
                }
                state.setBundleModifiedTime(bundle.name, file.lastModified())
            }
        }
        verified = valid
        return valid
    }

    override fun invalidate() {
        verified = false
    }

    object BundleFileFilter : FilenameFilter {
        override fun accept(dir: File?, name: String?): Boolean {
            // Null names are rejected. The match ignores case, so "main.BUNDLE" is accepted.
            return name?.endsWith(".bundle", ignoreCase = true) == true
        }
    }

    companion object
}
