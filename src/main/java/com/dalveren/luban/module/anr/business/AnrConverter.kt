/*
 * Post-processes ANR directories whose names contain "_M". convertExtraData zips a directory that
 * has no .json entries into a sibling .zip and removes the original. moveJsonFile merges optional
 * extra_info_stub.txt data into the first .json report and moves that report up into the parent
 * directory. Both methods ignore anything that is not an existing directory, and both remove files
 * through deleteFile.
 */
package com.dalveren.luban.module.anr.business

import com.dalveren.luban.base.filecache.extension.prepareDirectory
import com.dalveren.luban.base.filecache.extension.readText
import com.dalveren.luban.base.filecache.extension.writeText
import com.dalveren.luban.base.filecache.service.FileCacheManager
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.filecache.strategy.FileCacheStrategies
import com.dalveren.luban.base.gson.GsonHelper
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.file.FileUtils2
import com.dalveren.luban.common.utils.file.FileZipUtils
import com.dalveren.luban.common.utils.lazy.LazyUtils
import java.io.File
import java.io.FileNotFoundException

class AnrConverter {
    companion object {

        /**
         * Built on first access; the apply block creates the cache directory before the instance
         * is returned, and nativeCache follows the same pattern.
         */
        val tempNativeCache: FileCacheService by LazyUtils.lazy {
            FileCacheManager.create("anr_native_temp", FileCacheStrategies.tempStrategy()).apply {
                cacheDir.prepareDirectory()
            }
        }

        val nativeCache: FileCacheService by LazyUtils.lazy {
            FileCacheManager.create("anr_native", FileCacheStrategies.nativeStrategy()).apply {
                cacheDir.prepareDirectory()
            }
        }

        // 删除原文件
        fun File.deleteFile() {
            // Once the app context is initialized, "/x/123_M" is renamed to "/x/123_M.deleted" and
            // the rename result is not checked; before that, the file or tree is removed outright
            // and nothing is logged.
            val name = this.path
            if (AppContextHolder.isInitialized) {
                val srcFileRenamed = File("$name.deleted")
                this.renameTo(srcFileRenamed)
            } else {
                this.deleteRecursively()
            }
            if (AppContextHolder.isInitialized)
                LLog.info("ANR_Converter", "delete $absolutePath")
        }

        fun convertExtraData(srcPath: File): File? {
            val dirPath = srcPath.absolutePath
            try {
                val srcFile = srcPath
                if (srcFile.exists() && srcFile.isDirectory) {
                    val name = srcFile.name
                    // Other names fall through to a null result.
                    if (name.contains("_M")) {
                        var hasFile = false
                        // A .json entry means the report is still pending, so null is returned
                        // even if other entries were already seen; an empty or unlistable
                        // directory leaves hasFile false and also yields null.
                        srcFile.listFiles()?.forEach {
                            if (it.name.contains(".json")) {
                                LLog.info("ANR_Converter", "${it.absolutePath} has not been reported")
                                return null
                            }
                            hasFile = true
                        }
                        if (hasFile) {
                            LLog.debug("ANR_Converter", "convert anr extra files in $dirPath")
                            // For example, "123_M" becomes "123_M.zip", and any stale archive is
                            // removed first.
                            val destFile = File("$dirPath.zip")
                            if (destFile.exists()) {
                                destFile.delete()
                            }
                            // The source is removed only after a successful zip, so a failed zip
                            // keeps it for a later attempt.
                            if (FileZipUtils.zip(dirPath, destFile.absolutePath)) {
                                srcFile.deleteFile()
                                return destFile
                            }
                        }
                    }
                }
            } catch (t: Throwable) {
                // Any error from listing, zipping or deleting is logged, and null is returned.
                LLog.error("ANR_Converter", "convertExtraData error: $t")
            }
            return null
        }

        fun moveJsonFile(srcPath: File): Pair<Boolean, File> {
            var destFile: File
            if (srcPath.exists() && srcPath.isDirectory) {
                val name = srcPath.name
                if (name.contains("_M")) {
                    // If the stub is absent, extra stays null and the report is moved without
                    // changes.
                    val extraInfoTmp = srcPath.listFiles()?.find {
                        it.name == "extra_info_stub.txt"
                    }
                    val extra = extraInfoTmp?.let {
                        GsonHelper.fromJson(it.readText(), PortalInfo.ImportantExtraInfo::class.java)
                    }
                    // Only the first .json entry is handled, because the method returns inside the
                    // loop.
                    srcPath.listFiles()?.forEach {
                        val name = it.name
                        if (name.contains(".json")) {
                            LLog.info(
                                "ANR_Converter",
                                "${it.absolutePath} has not been reported, move out"
                            )

                            // 把补充信息放入json文件
                            extra?.let { info ->
                                if (LLog.isDebug) {
                                    LLog.info("ANR_Converter", "set extra info ${extraInfoTmp?.absolutePath}")
                                }
                                // Failures such as an empty pages list are logged, and the file is
                                // still moved; the stub is deleted only after a successful
                                // rewrite.
                                runCatching {
                                    val json = it.readText()
                                    val portalInfo = GsonHelper.fromJson(json, PortalInfo::class.java)
                                    portalInfo?.pages?.get(0)?.detail?.importantExtraInfo =
                                        info
                                    // An ANR repeated from this process also resets the first
                                    // page's state.
                                    if (info.isAnr && AnrCommon.repeatFromMyPid) {
                                        portalInfo?.pages?.get(0)?.resetState()
                                    }
                                    it.writeText { writer ->
                                        writer.write(GsonHelper.toJson(portalInfo))
                                    }
                                    extraInfoTmp?.delete()
                                }.onFailure { err ->
                                    LLog.error("ANR_Converter", "set extra info, err: $err")
                                }
                            }
                            // 拷贝到上层目录
                            destFile = File(srcPath.parentFile, it.name)
                            if (destFile.exists()) {
                                destFile.delete()
                            }
                            // Copies the file into the parent directory under the same name; a
                            // FileNotFoundException during the copy is ignored.
                            if (it != destFile && it.exists() && it.isFile &&
                                (!destFile.exists() || destFile.delete()) &&
                                FileUtils2.ensureDirectory(destFile.parentFile)
                            ) {
                                try {
                                    FileUtils2.writeStreamToFile(destFile, it.inputStream())
                                } catch (e: FileNotFoundException) {
                                }
                            }
                            // The source json is deleted whether or not the copy ran, and the
                            // result reports true once any .json entry was found.
                            FileUtils2.deleteFile(it)

                            return Pair(true, destFile)
                        }
                    }
                }
            }
            // Non-directories, names without "_M" and directories without a .json entry return
            // false with the input unchanged.
            return Pair(false, srcPath)
        }

    }
}
