package com.dalveren.luban.module.nativecrash.business

import java.io.File
import java.io.FileFilter

/**
 * The crash directories of the native crash dir that are still to convert: directories only, not
 * those already handled and renamed with ".deleted".
 */
object NativeCrashFileFilter : FileFilter {
    override fun accept(file: File): Boolean = file.isDirectory && !file.name.endsWith(".deleted")
}
