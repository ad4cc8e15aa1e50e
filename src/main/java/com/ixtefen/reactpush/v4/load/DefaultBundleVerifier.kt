package com.ixtefen.reactpush.v4.load

import com.ixtefen.reactpush.v0.BundleState2
import java.io.File
import java.io.FilenameFilter

open class DefaultBundleVerifier(diskPath: String) : BundleState2 {
    var verified = false

    override val isVerified: Boolean
        get() = verified

    object BundleFileFilter : FilenameFilter {
        override fun accept(dir: File?, name: String?): Boolean {
            // Null names are rejected. The match ignores case, so "main.BUNDLE" is accepted.
            return name?.endsWith(".bundle", ignoreCase = true) == true
        }
    }

    companion object
}
