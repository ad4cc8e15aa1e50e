/*
 * Serves open, read, write, flush and close requests for files under relativeDirPath in a
 * FileStorage, keyed by ids that opens create. Each request is passed to ExecutorProxy along with
 * the handler's single-thread executor, and results come back through callbacks. OpenFileTask,
 * ReadFileTask and FileCallbackTask receive this handler and work directly on its public maps. An
 * id must come from a successful open before write, flush, read or close can use it.
 */
package com.dalveren.addon.file.impl

import com.dalveren.addon.file.FileModule
import com.dalveren.addon.file.proto.FileCallback
import com.dalveren.addon.file.proto.FileError
import com.dalveren.addon.file.proto.OpenFileCallback
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy
import com.dalveren.core.filestorage.FileStorage
import com.dalveren.core.filestorage.data.StorageLocation
import com.dalveren.dalnezo.auth.biometric.core.ReadFileTask
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.util.concurrent.Executors

class LogFileHandler(val fileStorage: FileStorage, val relativeDirPath: String, val writeType: StorageLocation) : FileModule {
    /**
     * A single-threaded executor, so tasks run on it one at a time in the order they were queued.
     */
    val executor = Executors.newSingleThreadExecutor()
    // Readers by id
    val readers = hashMapOf<String, BufferedReader>()
    // Writers by id
    val writers = hashMapOf<String, BufferedWriter>()
    // FileName by Id
    val readerFileNames = hashMapOf<String, String>()
    /**
     * Maps a writer id to its file name; close uses it to free the name in openFileNames.
     */
    val writerFileNames = hashMapOf<String, String>()
    // Reader ids by FileName
    val readerIdsByFileName = hashMapOf<String, MutableSet<String>>()
    // Names of files currently open for writing
    val openFileNames = LinkedHashSet<String>()

    /**
     * Throws IllegalArgumentException for names that leave the directory, and OpenFileTask reports
     * that as an open error. Example: "a.log" with directory "log" gives "log/a.log" where the
     * separator is '/'.
     */
    fun getFilePath(fileName: String): String {
        require(staysInsideDir(fileName)) { "Invalid file name: $fileName" }
        return relativeDirPath + File.separatorChar + fileName
    }

    /**
     * Counts depth over the path segments: "" and "." are ignored, ".." goes up and any other
     * segment goes down. It fails as soon as depth drops below zero, or when the final depth is
     * zero. Examples: "x/../y.log" goes 1, 0, 1 and passes; "../y.log" reaches -1 and fails;
     * "a/.." ends at 0 and fails.
     */
    private fun staysInsideDir(fileName: String): Boolean {
        var depth = 0
        for (part in fileName.split('/', '\\', File.separatorChar)) {
            when (part) {
                "", "." -> {}
                ".." -> if (--depth < 0) return false
                else -> depth++
            }
        }
        return depth > 0
    }

    override fun readFile(id: String, lineNumber: Int, fileCallBack: FileCallback) {
        // ReadFileTask receives this handler, which gives it access to the readers map.
        ExecutorProxy.execute(executor, ReadFileTask(this, id, lineNumber, fileCallBack))
    }

    override fun writeFile(id: String, data: String, fileCallBack: FileCallback) {
        ExecutorProxy.execute(executor, Runnable {
            try {
                // The text goes into the BufferedWriter and may stay in its buffer until flushFile
                // or closeFile.
                if (writers.containsKey(id)) {
                    writers[id]?.write(data)
                    fileCallBack.onSuccess("Successfully wrote to File.")
                } else {
                    val error = FileError.ERROR_INVALID_ID
                    fileCallBack.onError(error.errorCode, error.errorMessage)
                }
            } catch (e: Exception) {
                val error = FileError.ERROR_WRITE_FILE
                fileCallBack.onError(error.errorCode, error.errorMessage)
            }
        })
    }

    override fun flushFile(id: String, fileCallBack: FileCallback) {
        ExecutorProxy.execute(executor, Runnable {
            try {
                if (writers.containsKey(id)) {
                    writers[id]?.flush()
                    fileCallBack.onSuccess("Successfully flushed File.")
                } else {
                    val error = FileError.ERROR_INVALID_ID
                    fileCallBack.onError(error.errorCode, error.errorMessage)
                }
            } catch (e: Exception) {
                val error = FileError.ERROR_FLUSH_FILE
                fileCallBack.onError(error.errorCode, error.errorMessage)
            }
        })
    }

    override fun closeFile(id: String, fileCallBack: FileCallback) {
        // FileCallbackTask kind 0 closes the stream and removes the id from the maps.
        ExecutorProxy.execute(executor, FileCallbackTask(this, id, fileCallBack, 0))
    }

    override fun openFile(fileName: String, mode: Int, fileCallBack: OpenFileCallback) {
        // OpenFileTask checks the mode and registers the new id.
        ExecutorProxy.execute(executor, OpenFileTask(mode, this, fileName, fileCallBack))
    }

}
