/*
 * Downloads one URL into a directory on the calling thread. Data goes to a temp file first and is
 * moved to its final name only after an optional MD5 check. download sets up the shared client and
 * both directories, then calls attempt up to maxRetries times. Each attempt resumes from the bytes
 * the temp file already holds, streams the body, verifies it and renames it. The listener gets
 * code 0 for success, 1 for transfer or setup errors, 2 for a failed rename and 3 for an MD5
 * mismatch.
 */
package com.dalveren.app.util.file

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.dalveren.sdk.util.SdkUtil
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.concurrent.TimeUnit
import okhttp3.Request

internal class DownloadFileCoroutine(
    private val timeoutMs: Int,
    private val filePath: String,
    private val listener: FileMd5.DownloadCallback?,
    private val url: String,
    private val fileName: String,
    private val maxRetries: Int,
    private val md5: String?
) {
    fun download() {
        // The client lives on FileMd5 and is shared, so rebuilding it with a new connect timeout
        // also changes it for later downloads.
        if (FileMd5.client.connectTimeoutMillis != timeoutMs) {
            FileMd5.client = FileMd5.client.newBuilder().connectTimeout(timeoutMs.toLong(), TimeUnit.MILLISECONDS)
                .build()
        }
        val targetDir = File(filePath)
        // mkdirs returns false when the directory already exists, so only a false result together
        // with a missing directory counts as failure.
        if (!targetDir.mkdirs() && !targetDir.exists()) {
            listener?.onResult(1, "创建下载目录失败")
            SdkUtil.logErrorService(
                "FileDownloader",
                "url:$url filePath=$filePath fileName=$fileName 创建下载目录失败 "
            )
            return
        }

        val tempDir = File(targetDir, "temp")
        if (!tempDir.mkdirs() && !tempDir.exists()) {
            listener?.onResult(1, "创建临时目录失败")
            SdkUtil.logErrorService(
                "FileDownloader",
                "url:$url filePath=$filePath fileName=$fileName 创建临时目录失败 "
            )
            return
        }

        // The temp file keeps its partial content between attempts and between calls, which lets a
        // later attempt send a Range request.
        val tempFile = File(tempDir, "$fileName.download")
        val targetFile = File(targetDir, fileName)

        // A false result from attempt means retry. If maxRetries is zero or less, no attempt runs
        // and only the failure below is reported. Each failed attempt already reports code 1
        // itself, so the listener can hear several results for one call.
        repeat(maxRetries) {
            if (attempt(tempFile, targetFile)) return
        }

        listener?.onResult(1, "超过最大重试次数($maxRetries)")
        SdkUtil.logErrorService(
            "FileDownloader",
            "url:$url filePath=$filePath fileName=$fileName 超过最大重试次数($maxRetries)"
        )
    }

    // Returns true when the download is finished and no further retry should happen
    private fun attempt(tempFile: File, targetFile: File): Boolean {
        val alreadyDownloaded = try {
            if (tempFile.exists()) tempFile.length() else 0L
        } catch (e: IOException) {
            reportError(e)
            return false
        }

        val requestBuilder = Request.Builder().url(url)
        // Resume a partial download from the end of the temp file
        if (alreadyDownloaded > 0) {
            try {
                // For a 1000-byte temp file this asks for "bytes=1000-".
                requestBuilder.header("Range", "bytes=$alreadyDownloaded-")
            } catch (e: IOException) {
                reportError(e)
                return false
            }
        }

        val response = try {
            FirebasePerfOkHttpClient.execute(FileMd5.client.newCall(requestBuilder.build()))
        } catch (e: IOException) {
            reportError(e)
            return false
        }

        if (!response.isSuccessful) {
            listener?.onResult(1, "HTTP错误: ${response.code}")
            SdkUtil.logErrorService(
                "FileDownloader",
                "url:$url filePath=$filePath fileName=$fileName HTTP错误: ${response.code}"
            )
            response.close()
            return false
        }

        val contentLength = response.body?.contentLength() ?: -1L
        // Only a 206 reply continues the file. A 200 means the server ignored Range and sent
        // everything, so writing restarts at zero.
        val resumeFrom = if (response.code == 206) alreadyDownloaded else 0L

        try {
            RandomAccessFile(tempFile, "rw").use { raf ->
                if (resumeFrom == 0L) raf.setLength(0) else raf.seek(resumeFrom)
                response.body?.byteStream()?.use { input ->
                    val buffer = ByteArray(8192)
                    var bytesRead: Int
                    var totalRead = resumeFrom
                    while (input.read(buffer).also { bytesRead = it } != -1) {
                        raf.write(buffer, 0, bytesRead)
                        totalRead += bytesRead
                        // Content length covers only this response, so the earlier bytes are added
                        // back. Resuming at 1000 with a 3000-byte body gives a total of 4000, and
                        // after 500 more bytes progress is 1500*100/4000 = 37. An unknown length
                        // gives total -1 and progress 0.
                        val total = if (contentLength > 0) contentLength + resumeFrom else -1L
                        val progress = if (total > 0) (totalRead * 100f / total).toInt() else 0
                        listener?.onProgress(total, totalRead, progress)
                    }
                }
            }
        } catch (e: IOException) {
            reportError(e)
            return false
        }

        if (!md5.isNullOrEmpty()) {
            val actual = try {
                FileMd5.computeMd5(tempFile)
            } catch (e: IOException) {
                reportError(e)
                return false
            }
            if (!md5.equals(actual, true)) {
                listener?.onResult(3, "MD5校验失败，期望:$md5，实际:$actual")
                SdkUtil.logErrorService(
                    "FileDownloader",
                    "url:$url filePath=$filePath fileName=$fileName MD5校验失败，期望:$md5，实际:$actual"
                )
                // A mismatch ends retrying instead of downloading again, and the temp file is left
                // in place.
                return true
            }
        }

        if (tempFile.renameTo(targetFile)) {
            listener?.onResult(0, "下载成功")
            SdkUtil.logInfoService("FileDownloader", "url:$url filePath=$filePath fileName=$fileName 下载成功")
        } else {
            listener?.onResult(2, "文件重命名失败")
            SdkUtil.logErrorService(
                "FileDownloader",
                "url:$url filePath=$filePath fileName=$fileName 文件重命名失败"
            )
        }
        return true
    }

    private fun reportError(e: IOException) {
        listener?.onResult(1, "下载异常: ${e.message}")
        SdkUtil.logErrorService(
            "FileDownloader",
            "url:$url filePath=$filePath fileName=$fileName 下载异常: ${e.message}"
        )
    }
}
