package com.dalveren.addon.installedchecker

import android.content.Context

/** A package checker that answers through [delegate]; subclasses choose the delegate. */
open class PackageCheckerWrapper(private val delegate: PackageChecker) : PackageChecker {
    override fun isInstalled(context: Context, packageName: String): Boolean =
        delegate.isInstalled(context, packageName)
}
