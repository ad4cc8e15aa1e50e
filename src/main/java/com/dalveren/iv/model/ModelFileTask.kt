/*
 * Handles one downloaded file response: on success it saves the body as a zip, checks the zip's
 * MD5 and extracts it into the model or config directory. The zip is written under
 * filesDir/iv_sdk_files/zip as <md5>.zip, and each entry is first written there under info.name,
 * then moved. Files bound for internal storage must match the MD5 that
 * ModelDownloader.parseModelConfig recorded, and an extracted config feeds the next round of
 * requests. An unsuccessful first reply triggers one more download.
 */
package com.dalveren.iv.model

import android.content.Context
import com.google.android.play.core.splitinstall.j0
import com.dalveren.iv.model.ImageMetricsReporter.Data.ModelInfo
import com.dalveren.iv.utils.Monitor
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipInputStream

class ModelFileTask(
    val fileBody: Response<ResponseBody>,
    val sdkVersion: String,
    val info: ModelInfo,
    val startTime: Long,
    val retryOnFailure: Boolean,
    val context: Context,
    val useInternalStorage: Boolean,
) : Runnable {

    override fun run() {
        if (fileBody.isSuccessful) {
            Monitor.monitorPerformance(
                Monitor.MonitorType.ABTEST, "", "0", sdkVersion,
                "1", "time", info.name, System.currentTimeMillis() - startTime,
            )
            Monitor.monitorFlow(
                Monitor.MonitorType.ABTEST, "", "0", sdkVersion,
                "1", info.name, 99999,
            )
            // A successful reply with no body ends the task without any retry.
            val body = fileBody.body() ?: return
            // Save to internal first
            val unzipDirectory = File(context.filesDir, "iv_sdk_files${File.separator}zip")

            // Naming the zip by its expected MD5 ties the saved file to info.md5, which the check
            // below compares against.
            val zipFileName = "${info.md5}.zip"
            val saved = run {
                if (!unzipDirectory.exists() && !unzipDirectory.mkdirs()) {
                    return@run false
                }
                val zipFile = File(unzipDirectory, zipFileName)
                zipFile.deleteOnExit()
                try {
                    body.byteStream().use { input ->
                        FileOutputStream(zipFile).use { output -> input.copyTo(output) }
                    }
                    // Only a zip whose MD5 equals info.md5 counts as saved; a mismatch deletes it,
                    // and an IOException while writing also yields false, so extraction is skipped
                    // in both cases.
                    if (ModelUtils.computeMd5(zipFile) == info.md5) {
                        j0.c("ModelUtils", "File Save: ${zipFile.absolutePath}", null)
                        true
                    } else {
                        j0.c("ModelUtils", "File Save Error ZIP File MD5 Invalid $zipFileName", null)
                        zipFile.delete()
                        false
                    }
                } catch (e: IOException) {
                    j0.c("ModelUtils", "File Save Error", null)
                    false
                }
            }
            if (saved) {
                var extracted = false
                // Unzip into the model or config directory
                if (unzipDirectory.exists() || unzipDirectory.mkdirs()) {
                    val directory = ModelUtils.getModelOrConfigDir(context, useInternalStorage)
                    if (directory.exists() || directory.mkdirs()) {
                        val zipSrc = File(unzipDirectory, zipFileName)
                        if (!zipSrc.exists()) {
                            j0.c("ModelUtils", "Zip file not found: $zipFileName", null)
                        } else {
                            try {
                                ZipInputStream(FileInputStream(zipSrc)).use { zipIn ->
                                    generateSequence { zipIn.nextEntry }
                                        .filterNot { it.isDirectory }
                                        .forEach { entry ->
                                            val tempFile = File(unzipDirectory, info.name)
                                            FileOutputStream(tempFile).use { out ->
                                                zipIn.copyTo(out, bufferSize = 8192)
                                            }
                                            zipIn.closeEntry()
                                            if (useInternalStorage) {
                                                // The expected value comes from MODEL_MD5_MAP; a
                                                // name that never went through parseModelConfig has
                                                // no entry, so its file is deleted and the entry
                                                // skipped.
                                                val expectedMd5 = ModelDownloader.MODEL_MD5_MAP[info.name]
                                                if (expectedMd5 == null || expectedMd5 != ModelUtils.computeMd5(tempFile)) {
                                                    tempFile.delete()
                                                    j0.c("ModelUtils", "$zipFileName Unzip Error MD5 Invalid", null)
                                                    return@forEach
                                                }
                                                if (tempFile.renameTo(File(directory, info.name))) {
                                                    j0.c("ModelUtils", "Unzip $zipFileName and Move file:${info.name} Success", null)
                                                }
                                            } else {
                                                // Only this branch sets extracted, so only a file
                                                // moved into the non-internal directory leads to the
                                                // follow-up below.
                                                if (tempFile.renameTo(File(directory, info.name))) {
                                                    extracted = true
                                                    j0.c("ModelUtils", "Unzip $zipFileName and Move file:${info.name} Success", null)
                                                }
                                            }
                                        }
                                }
                                // The zip is removed whether extraction ends normally or with an
                                // IOException.
                                zipSrc.delete()
                            } catch (e: IOException) {
                                zipSrc.delete()
                                j0.c("ModelUtils", "Unzip File Error", null)
                            }
                        }
                    }
                }
                // The stored config is read back; its MD5 is kept in the "iv_sdk_files"
                // preferences under its name, and the models it lists that are missing or stale
                // locally are then requested through fetchConfigForModelMap.
                if (!useInternalStorage && extracted) {
                    val dir = ModelUtils.getModelOrConfigDir(context, false)
                    val modelConfig = ModelUtils.readJsonFile(dir, info.name)
                    if (modelConfig.isNotEmpty()) {
                        context.getSharedPreferences("iv_sdk_files", Context.MODE_PRIVATE).edit().apply {
                            putString(info.name, info.md5)
                            apply()
                        }
                        j0.c("ModelDownload", "config (${info.name}) has been saved ==>  save md5(${info.md5}) to sp", null)
                        val fileToModelMap = ModelDownloader.parseModelConfig(context, modelConfig)
                        ModelDownloader.fetchConfigForModelMap(context, fileToModelMap, sdkVersion)
                    }
                }
            }
        } else if (!retryOnFailure) {
            // With retryOnFailure false this starts a second download with it set to true, so a
            // second unsuccessful reply falls to the branch below and is not retried.
            ModelDownloader.downloadModel(context, info, useInternalStorage, sdkVersion, true)
        } else {
            j0.c("ModelDownload", "${info.name} file download error:$fileBody", null)
        }
    }
}
