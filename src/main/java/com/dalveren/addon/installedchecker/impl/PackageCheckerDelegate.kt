package com.dalveren.addon.installedchecker.impl

import android.content.Context
import android.content.pm.PackageManager
import com.dalveren.addon.installedchecker.PackageChecker

/** Asks the package manager: a package it knows by that name is installed. */
class PackageCheckerDelegate : PackageChecker {
    override fun isInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
