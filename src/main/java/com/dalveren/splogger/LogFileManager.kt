/*
 * Keeps the on-disk log folder in shape and drives uploads for the logger. cleanupLogs deletes
 * entries past their retention age and prunes the oldest files when the folder outgrows its size
 * limit. It then zips the folder. uploadLogs flushes the native writer, renames pending files to
 * an uploading name and hands them to the caller's UploadCallback on the main thread. It then
 * blocks until results come back and deletes or renames each file by its outcome. Files whose name
 * contains reupload escape the age and size deletion and the post-upload delete or rename, and the
 * last upload time lives in a lazily created data store.
 */
package com.dalveren.splogger

import android.os.Handler
import android.os.Looper
import com.dalveren.app.sdk.modules.ResolutionCache
import com.dalveren.core.context.BaseContext
import com.dalveren.core.datastore.DataStoreHolder
import com.dalveren.core.datastore.config.DataStoreConfig
import com.dalveren.core.filestorage.data.StorageLocation
import com.dalveren.core.filestorage.data.StorageResult
import com.dalveren.mars.xlog.XLogWriter
import com.dalveren.splogger.data.LogConfig
import com.dalveren.splogger.extension.FileUtils
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/**
 * Manages log file operations including cleanup, file listing and upload
 */
internal class LogFileManager(
    baseContext: BaseContext,
    private val config: LogConfig
) {

    /**
     * Callbacks are posted here, so onStart, processFiles and onFailure from this class all run on
     * the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Created on first use, which happens in uploadLogs; it throws if DataStoreHolder has no
     * instance by then, and the !! throws if the factory returns null.
     */
    private val store by lazy {
        val factory = DataStoreHolder.instance ?: throw Exception("need to initialize first")
        factory.create(
            baseContext,
            DataStoreConfig(
                "sp_logger_store", 1, null, null
            )
        )!!
    }

    companion object {
        private val defaultStorageOptions = StorageLocation.Internal()
    }

    /**
     * Any fetch result other than StorageResult.Success fails the cast with ClassCastException.
     * That exception reaches the caller except where listPendingLogPaths or the try block of
     * uploadLogs catches it.
     */
    fun getLogDir(): File {
        return with(config) {
            (fileStorage.fetchFile(logDirName, defaultStorageOptions) as StorageResult.Success<*>).value as File
        }
    }

    fun cleanupLogs() {
        // First, clean up files in log directory
        val logDir = getLogDir()
        val logDirPath = logDir.absolutePath
        LogEncryptionState.ensureDirectory(logDirPath, true)
        val now = System.currentTimeMillis()

        val files = logDir.listFiles()
        // A file goes when lastModified + retentionAge < now. For example, a file modified at 1000
        // with retentionAge 500 is deleted at now 1600 (1500 < 1600) but kept at now 1400. The
        // results of delete are ignored.
        files?.filter { file ->
            file.lastModified() + config.retentionAge < now
        }
            ?.filterNot { file ->
                isReuploadFile(file)
            }
            ?.map { file ->
                file.delete()
            }

        // Next, clean up expired files in the sp_xlogs / sp_logs directory
        val prefsDirPath = (if (config.truncateEntries) "sp_xlogs" else "sp_logs")
        // Only one of the two folders is age-cleaned per call, chosen by truncateEntries; a
        // non-Success fetch throws as in getLogDir.
        val prefsDir = with(config) {
            (fileStorage.fetchFile(prefsDirPath, defaultStorageOptions) as StorageResult.Success<*>).value as File
        }

        val prefsFiles = prefsDir.listFiles()
        prefsFiles?.filter { file ->
            file.lastModified() + config.retentionAge < now
        }?.filterNot { file ->
            isReuploadFile(file)
        }?.map { file ->
            file.delete()
        }

        // After file age cleanup (existing logic above), check total size and prune if needed
        val totalSize = FileUtils.getFolderSize(logDir)
        // Deletes oldest first until freed exceeds the excess. With a total of 120 and a max of
        // 100, toFree is 20; oldest files of 15 and 10 bring freed to 15 and then 25, and the loop
        // stops after the second. Because the test is strictly greater, freeing exactly 20 deletes
        // one more file.
        if (totalSize > config.maxTotalSize) {
            var toFree = totalSize - config.maxTotalSize
            var freed = 0L
            // Reupload files are never candidates, so the folder can stay above maxTotalSize when
            // they alone exceed it.
            val candidates = logDir.listFiles()?.filterNot { isReuploadFile(it) }?.sortedBy { it.lastModified() }
                ?: emptyList()
            for (file in candidates) {
                freed += FileUtils.getFolderSize(file)
                file.delete()
                if (freed > toFree) break
            }
        }

        // The archive is written inside logDir itself; listPendingLogPaths and uploadLogs drop
        // .zip files so it is not treated as a log.
        LogEncryptionState.zipDirectory(logDir.absolutePath, logDir.absolutePath + File.separatorChar + "logs.zip")
    }

    /**
     * Joins logDirName and a file name, e.g. logs and a.log give logs/a.log where the separator is
     * a slash.
     */
    private fun resolvePath(currentFile: String) = "${config.logDirName}${File.separatorChar}$currentFile"

    /**
     * List all pending log file paths ordered by last modification time (oldest first).
     */
    fun listPendingLogPaths(): List<String> {
        // Any exception, including a failed directory fetch, yields an empty list instead of
        // propagating.
        return try {
            val logDir = getLogDir()
            val dirPath = logDir.absolutePath
            LogEncryptionState.ensureDirectory(dirPath, true)
            logDir.listFiles()
                ?.filter { file ->
                    // Skip uploading/reupload, and exclude archive files to keep list logs-only
                    !isUploadingFile(file) && !isReuploadFile(file)
                }
                ?.filterNot { file -> file.extension == "zip" }
                ?.sortedBy { it.lastModified() }
                ?.map { it.absolutePath }
                ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * A substring test on the whole name, so any file containing reupload anywhere counts, such as
     * a-reupload.log.
     */
    fun isReuploadFile(file: File): Boolean {
        return file.name.contains("reupload")
    }

    /**
     * Also a substring test: a-uploading.log matches, while a file renamed to an error name after
     * a failed upload no longer does.
     */
    fun isUploadingFile(file: File): Boolean {
        return file.name.contains("uploading")
    }

    /**
     * Must run off the main thread: it posts processFiles to the main looper and then waits on a
     * latch, so on the main thread it would block the very thread that has to run that callback.
     * The wait ends only when processFiles invokes the given function.
     */
    fun uploadLogs(
        delayedUpload: Boolean,
        callback: SpLogger.UploadCallback
    ) {
        val now = System.currentTimeMillis()
        var lastUploadTime = store.getLong("LAST_UPLOAD_TIME_PREF_KEY", -1)
        // With no stored time, now stands in, so the elapsed time is 0 and a first delayed upload
        // returns early for any non-negative rotationAge.
        if (lastUploadTime == -1L) {
            lastUploadTime = now
            store.registerCallback<Long>("LAST_UPLOAD_TIME_PREF_KEY", ResolutionCache(now))
        }

        // Ensure all xlog instances are flushed and persisted to disk
        if (config.truncateEntries) {
            // Flush failures are swallowed by runCatching so the upload still proceeds.
            runCatching {
                val writer = XLogWriter.instance
                if (writer != null) {
                    writer.appenderFlush(0, false)
                    // Also flush once for every registered xlog instance
                    XLogWriter.instances.forEach { _ ->
                        XLogWriter.instance?.appenderFlush(0, false)
                    }
                }
            }
        }

        // check the latest log rotation date
        if (delayedUpload && now - lastUploadTime <= config.rotationAge) {
            // Too soon since the last upload: only onStart is reported, and no file or stored time
            // is touched.
            mainHandler.post { callback.onStart() }
            return
        }

        try {
            val logDirPath = getLogDir().absolutePath
            LogEncryptionState.ensureDirectory(logDirPath, true)
            val logDir = getLogDir()
            val filesToProcess = logDir.listFiles()?.filterNot { file -> file.extension == "zip" }
            // A leftover uploading file that is not a reupload marks an unfinished earlier run;
            // then no new files are locked and only those leftovers are sent again.
            val isUploadingError = filesToProcess?.any { file ->
                isUploadingFile(file) && !isReuploadFile(file)
            } ?: false

            // Each fresh or reupload file is renamed to <name>-uploading.log after any stale file
            // of that name is deleted. For example, app.log becomes app-uploading.log and
            // a-reupload.log becomes a-reupload-uploading.log. Files already named uploading pass
            // through unchanged.
            val lockedFiles = filesToProcess?.mapNotNull { file ->
                if (!isUploadingFile(file) || isReuploadFile(file)) {
                    if (!isUploadingError) {
                        val lockedFile = File(logDir, "${file.nameWithoutExtension}-uploading.log")
                        if (lockedFile.exists()) {
                            lockedFile.delete()
                        }
                        file.renameTo(lockedFile)
                        lockedFile
                    } else {
                        null
                    }
                } else {
                    file
                }
            } ?: emptyList()

            // The holder starts empty; ResultMapCallback fills it and counts down, and await
            // returns at once if that has already happened.
            val latch = CountDownLatch(1)
            val resultMap = Ref.ObjectRef<Map<File, Boolean>>()
            resultMap.element = emptyMap()
            mainHandler.post {
                callback.processFiles(lockedFiles, ResultMapCallback(resultMap, latch))
            }
            latch.await()

            // Only files in the returned map are handled. Success deletes the file, failure
            // renames uploading to error-<millis> (app-uploading.log to app-error-123.log), and
            // reupload names stay as they are; exceptions from either step are ignored.
            for (result in resultMap.element) {
                if (result.value && !result.key.name.contains("reupload")) {
                    try {
                        result.key.delete()
                    } catch (e: Exception) {
                    }
                } else if (!result.key.name.contains("reupload")) {
                    try {
                        result.key.renameTo(
                            File(
                                logDir,
                                result.key.name.replace("uploading", "error-${System.currentTimeMillis()}")
                            )
                        )
                    } catch (e: Exception) {
                    }
                }
            }

            // The time is passed to the store only after the results loop, so an exception earlier
            // in the try leaves the previous value in place.
            store.registerCallback<Long>("LAST_UPLOAD_TIME_PREF_KEY", ResolutionCache(now))
        } catch (e: Throwable) {
            // On failure, the file this process last edited is restored under its plain name when
            // only its uploading copy exists. For example, with a.log stored and
            // logs/a-uploading.log present but logs/a.log absent, the first is copied to the
            // second.
            val prefsKey = "${config.processName}_LAST_EDIT_FILE_PREF_KEY"
            val currentFile = store.getString(prefsKey, "") ?: ""
            if (currentFile.isNotBlank()) {
                val filePath = resolvePath(currentFile)
                val uploadingFilePath = resolvePath(currentFile.replace(".log", "-uploading.log"))
                // need to check to see if file has already been renamed or not
                val isLogExists =
                    with(config) {
                        fileStorage.exists(filePath, defaultStorageOptions)
                    }
                if (config.fileStorage.exists(uploadingFilePath, defaultStorageOptions) && !isLogExists) {
                    config.fileStorage.copyFile(uploadingFilePath, defaultStorageOptions, filePath, defaultStorageOptions)
                }
            }

            // Failure is reported on the main thread after the restore attempt.
            mainHandler.post { callback.onFailure(e) }
        }
    }

    /**
     * Flushes what the native log writer still holds and closes it; later writes are dropped until
     * the logger is set up again.
     */
    fun release() {
        // With the instance cleared, the flush step in uploadLogs skips the writer.
        XLogWriter.instance?.let {
            it.appenderFlush(0, true)
            it.appenderClose()
        }
        XLogWriter.instance = null
    }
}
