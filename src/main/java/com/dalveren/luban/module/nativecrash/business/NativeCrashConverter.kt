/*
 * Turns stored native crash directories into JSON report files and clears them away afterwards.
 * convertHistoryReports walks each filtered subdirectory of the configured crash directory and
 * parses its JSON into a PortalInfo. It then hands that to convertHistoryFile, which writes the
 * report through writeConvertedCrash and always removes the source directory. When attribute
 * sampling is on, the whole crash directory is zipped and embedded as Base64 in the first page
 * before serialization. Removal renames to a ".deleted" suffix once the app context is initialized
 * and deletes recursively otherwise. convertExtraData separately zips leftover "_M" directories
 * that hold no JSON.
 */
package com.dalveren.luban.module.nativecrash.business

import android.util.Base64
import com.dalveren.luban.base.filecache.extension.ensureDirectory
import com.dalveren.luban.base.filecache.extension.readFileContent
import com.dalveren.luban.base.filecache.extension.writeFile
import com.dalveren.luban.base.filecache.service.FileCache
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.filecache.strategy.FileCacheStrategy
import com.dalveren.luban.base.gson.GsonHelper
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.file.FileUtils
import com.dalveren.luban.common.utils.lazy.LazyUtils
import com.dalveren.luban.module.portal.PortalApi
import com.dalveren.luban.threads.ErrorReporter
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.IOException

object NativeCrashConverter {
  /**
   * Built on first use, and the cache directory is created then so getTempCache always hands out
   * an existing directory.
   */
  private val tempCacheLazy = LazyUtils.createLazy {
    FileCacheService.getCache("native_crash_native_temp", FileCacheStrategy.defaultStrategy())
      .apply { cacheDir().ensureDirectory() }
  }

  /**
   * Returns the written JSON file, or null when portalInfo is null or any throwable occurs;
   * throwables are reported rather than rethrown.
   */
  fun convertHistoryFile(
    portalInfo: PortalInfo?,
    srcPath: String,
    destDir: String,
    noExtFileName: String
  ): File? = try {
    if (portalInfo != null) {
      writeConvertedCrash(portalInfo, srcPath, destDir, noExtFileName)
    } else {
      null
    }
  } catch (e: Throwable) {
    ErrorReporter.report(e)
    null
  } finally {
    // Runs on success, null input and failure alike, so the source crash directory is renamed or
    // deleted even when nothing was written.
    deleteFileAndCache(File(srcPath))
  }

  private fun writeConvertedCrash(
    portalInfo: PortalInfo,
    historyDirPath: String,
    convertedFilePath: String,
    fileName: String
  ): File? {
    if (NativeCrashCommon.isAttributeSampled()) {
      // The archive is placed inside the directory being zipped, named after the report, e.g.
      // "<dir>/abc.zip".
      val zipFile = File("$historyDirPath/$fileName.zip")
      val isZipSuccess = FileUtils.zipFiles(historyDirPath, zipFile.absolutePath)
      if (LLog.isDebug) {
        LLog.i("NATIVE_CRASH_Task", "zipFiles ${zipFile.absolutePath} success $isZipSuccess!")
      }

      if (isZipSuccess) {
        // Embed the zipped crash directory as a Base64 string
        var base64File: String? = null
        var stream: FileInputStream? = null
        try {
          stream = FileInputStream(zipFile)
          // The buffer is sized from available(), and only the byte count returned by the single
          // read call is encoded.
          val bytes = ByteArray(stream.available())
          base64File = Base64.encodeToString(bytes, 0, stream.read(bytes), Base64.NO_WRAP)
        } catch (e: Exception) {
          LLog.e("FileUtils", e, "fileToBase64 failed ")
        } finally {
          try {
            stream?.close()
          } catch (ignored: IOException) {
          }
        }
        // If reading failed, base64File is still null and null is stored as the tracking code.
        portalInfo.pages?.get(0)?.trackingCode = base64File
      }

      if (AppContextHolder.isInitialized) {
        LLog.i("NATIVE_CRASH_Converter", "convert temp crash encode base64 success $isZipSuccess")
      }
    }

    // With fileName "abc" and eventId "42" the report becomes "abc_42_M.json"; without an eventId
    // it is "abc.json", which later yields the id "NoId".
    val jsonName = portalInfo.pages?.get(0)?.eventId?.let {
      "${fileName}_${it}_M"
    } ?: fileName
    val jsonFile = File("$convertedFilePath/$jsonName.json")
    // The failure lambda only logs; a false result makes this method return null instead of the
    // file.
    val result = jsonFile.writeFile(
      { writer: BufferedWriter ->
        writer.append(GsonHelper.toJson(portalInfo))
        writer.flush()
      },
      { LLog.w("NATIVE_CRASH_Task", "write file error. exception: ${it.message}") })
    if (result) {
      if (AppContextHolder.isInitialized) {
        LLog.i("NATIVE_CRASH_Converter", "write ${jsonFile.absolutePath} success!")
      }
      return jsonFile
    }
    return null
  }

  fun convertHistoryReports(
    reportDir: String,
    api: PortalApi
  ) {
    val nativeCrashHistoryDir = NativeCrashConfig.instance().crashDir()
    File(nativeCrashHistoryDir).listFiles(NativeCrashFileFilter)
      ?.forEach { file ->
        var portalJsonFile: File? = null
        var tombstoneFile: File? = null
        var javaLogFile: File? = null
        var zipFilePackage: File? = null
        var portalInfo: PortalInfo? = null
        // When several entries match one branch, the last one listed wins; the tombstone and Java
        // log files are only logged here.
        file.listFiles()?.forEach {
          when {
            it.path.endsWith(".json") -> {
              portalJsonFile = it
              portalInfo = GsonHelper.fromJson(it.readFileContent(), PortalInfo::class.java)
            }
            it.name == "log_fd_memory.txt" -> tombstoneFile = it
            it.name.endsWith(NativeCrashConfig.LOG_FILE_SUFFIX) -> javaLogFile = it
            it.path.endsWith(".zip") -> zipFilePackage = it
          }
        }

        if (AppContextHolder.isInitialized) {
          LLog.i(
            "NATIVE_CRASH_Converter",
            "listFiles forEach $portalJsonFile $tombstoneFile $javaLogFile $zipFilePackage"
          )
        }

        val fileName = portalJsonFile?.nameWithoutExtension
        // Directories without a JSON file are skipped and left on disk.
        if (fileName != null) {
          // A leftover archive is removed before conversion so it is not inside the directory when
          // that directory is zipped again.
          zipFilePackage?.delete()
          LLog.d("NATIVE_CRASH_Converter", "convert history temp crash $fileName")
          val convertedFile = convertHistoryFile(
            portalInfo,
            srcPath = file.path,
            destDir = reportDir,
            fileName
          )
          convertedFile?.let {
            // The event id is the second-to-last "_" part of names ending in "_M"
            val jsonFileEventId = if (it.nameWithoutExtension.endsWith("_M")) {
              // The split covers the full name with extension, so "a_b_42_M.json" gives four parts
              // and picks "42". Fewer than three parts give "NoId".
              val fileNameMacro = it.name.split("_")
              if (fileNameMacro.size > 2) {
                fileNameMacro[fileNameMacro.size - 2]
              } else {
                "NoId"
              }
            } else {
              "NoId"
            }
            api.onConvertHistory(it.path, jsonFileEventId)
          }
        }
      }
  }

  @JvmStatic
  private fun deleteFile(file: File) {
    if (AppContextHolder.isInitialized) {
      file.renameTo(File("${file.path}.deleted"))
    } else {
      file.deleteRecursively()
    }

    if (AppContextHolder.isInitialized) {
      LLog.i("NATIVE_CRASH_Converter", "delete ${file.absolutePath}")
    }
  }

  @JvmStatic
  private fun deleteFileAndCache(file: File) {
    if (AppContextHolder.isInitialized) {
      file.renameTo(File("${file.path}.deleted"))
    } else {
      file.deleteRecursively()
      getTempCache().cacheDir().deleteRecursively()
    }
    if (AppContextHolder.isInitialized) {
      LLog.i("NATIVE_CRASH_Converter", "delete ${file.absolutePath}")
    }
  }

  fun getTempCache(): FileCache = tempCacheLazy.value

  /**
   * Returns a new sibling "<dir>.zip" for an existing "_M" directory with at least one entry and
   * no JSON file, otherwise null. For "/x/abc_M" holding only a log, it writes "/x/abc_M.zip" and
   * then removes the directory.
   */
  fun convertExtraData(srcPath: File): File? {
    return try {
    if (srcPath.exists() && srcPath.isDirectory && srcPath.name.endsWith("_M")) {
      var hasDirFile = false
      srcPath.listFiles()?.forEach {
        if (it.name.endsWith(".json")) {
          LLog.i("NATIVE_CRASH_Converter", "${it.absolutePath} has not been reported")
          // forEach is inline, so this return exits convertExtraData itself; a JSON file marks a
          // crash not yet reported, which must not be packed away.
          return null
        }
        hasDirFile = true
      }
      if (hasDirFile) {
        LLog.d("NATIVE_CRASH_Converter", "convert native crash extra files in ${srcPath.absolutePath}")
        val zipFile = File("${srcPath.absolutePath}.zip")
        // An existing archive of the same name is removed so the zip is built fresh.
        if (zipFile.exists()) zipFile.delete()

        if (FileUtils.zipFiles(srcPath.absolutePath, zipFile.absolutePath)) {
          // The source directory is removed only after zipping succeeded, so a failed zip keeps
          // the files.
          deleteFile(srcPath)
          return zipFile
        }
      }
    }
    null
  } catch (e: Throwable) {
    LLog.w("NATIVE_CRASH_Converter", "convertExtraData error: ${e.message}")
    null
  }
  }

}
