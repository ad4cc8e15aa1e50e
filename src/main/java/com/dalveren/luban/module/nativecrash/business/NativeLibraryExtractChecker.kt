/*
 * Decides whether native libraries are extracted to disk: always true below API 23; on newer
 * systems true when the expected .so exists in nativeLibraryDir. Otherwise the extract-native-libs
 * flag bit decides.
 */
package com.dalveren.luban.module.nativecrash.business

import android.content.Context
import android.os.Build
import com.dalveren.luban.base.logger.LLog
import java.io.File

object NativeLibraryExtractChecker {
  private const val ANDROID_SOCKET_EXPECTED_FILE = "libfork_unwind_binary.so"
  private const val TAG = "NATIVE_CRASH_NativeLibraryExtractCheck"

  fun isNativeLibraryExtracted(context: Context): Boolean {
    val applicationInfo = context.applicationInfo
    val nativeLibraryDir = applicationInfo.nativeLibraryDir
    val applicationFlags = applicationInfo.flags
    // ApplicationInfo.FLAG_EXTRACT_NATIVE_LIBS
    val extractNativeLibsFlag = 1 shl 28
    // Below M this returns at once, so the log at the end only runs on API 23 and up.
    val isPreLOrNativeLibExtracted = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      LLog.d(TAG, "Native library always extracted in low version system (<23).")
      return true
    } else {
      val isNativeFileExist = runCatching {
        File(nativeLibraryDir, ANDROID_SOCKET_EXPECTED_FILE).exists()
      }.getOrNull() ?: false
      if (isNativeFileExist) {
        LLog.d(TAG, "Found extracted native library: $nativeLibraryDir/$ANDROID_SOCKET_EXPECTED_FILE")
        return true
      }
      (applicationFlags and extractNativeLibsFlag) > 0
    }

    LLog.d(TAG, "ApplicationInfoFlags: $applicationFlags ExtractNativeLibrary: $isPreLOrNativeLibExtracted")
    return isPreLOrNativeLibExtracted
  }
}
