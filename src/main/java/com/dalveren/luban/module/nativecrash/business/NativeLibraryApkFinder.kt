/*
 * Picks the APK path that holds native libraries, preferring an existing ABI split APK next to
 * base.apk, e.g. "/data/app/x/split_config.arm64_v8a.apk", checking arm64 first.
 */
package com.dalveren.luban.module.nativecrash.business

import android.content.Context
import com.dalveren.luban.base.logger.LLog
import java.io.File

object NativeLibraryApkFinder {

  private val splitConfigApks = listOf(
    "split_config.arm64_v8a.apk",
    "split_config.armeabi_v7a.apk"
  )

  fun findNativeLibraryApkPath(context: Context): String {
    val applicationInfo = context.applicationInfo
    val apkPath = File(applicationInfo.sourceDir).absolutePath
    if (apkPath.contains("base.apk")) {
      splitConfigApks.forEach {
        val splitConfigPath = apkPath.replace("base.apk", it)
        // Any exception from the existence check counts as the file being absent.
        val isExist = runCatching {
          File(splitConfigPath).exists()
        }.getOrNull() ?: false
        if (isExist) {
          LLog.w("NativeLibraryApkFind", "Replace NativeLibrary Apk Path to $splitConfigPath")
          return splitConfigPath
        }
      }
    }

    LLog.d("NativeLibraryApkFind", "NativeLibrary Apk Path is $apkPath")
    return apkPath
  }

}
