/*
 * Opens a file for a LogFileHandler (kind 0), or passes a pinned-shortcut check to RNAppShortcut
 * (kind 1); the constructor used decides the kind. For kind 0, mode selects read, append or
 * overwrite. A file may have any number of readers or one writer, never both. The new stream is
 * stored under a fresh UUID in the handler's maps, and the callback gets that id and the file's
 * absolute path. Any exception, including a bad name or a storage result that is not Success, ends
 * as ERROR_OPEN_FILE.
 */
package com.dalveren.addon.file.impl

import com.facebook.react.bridge.Promise
import com.dalveren.addon.file.proto.FileOpenError
import com.dalveren.addon.file.proto.OpenFileCallback
import com.dalveren.addon.shortcut.bridge.react.RNAppShortcut
import com.dalveren.core.filestorage.data.StorageResult
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.InputStream
import java.io.OutputStream
import java.util.UUID
import kotlin.text.Charsets

class OpenFileTask: Runnable {
    val owner: Any
    val mode: Int
    val fileName: String
    /**
     * Holds an OpenFileCallback for kind 0 and a React Promise for kind 1.
     */
    val callback: Any
    val kind : Int

    constructor(mode: Int, owner: LogFileHandler, fileName: String, callback: OpenFileCallback) {
        kind = 0
        this.owner = owner
        this.fileName = fileName
        this.mode = mode
        this.callback = callback
    }

    /**
     * For kind 1, mode and fileName serve only as the two arguments passed to
     * isPinnedShortcutExist.
     */
    constructor(owner: RNAppShortcut, mode: Int, fileName: String, callback: Promise) {
        kind = 1
        this.owner = owner
        this.fileName = fileName
        this.mode = mode
        this.callback = callback
    }

    override fun run() {
        when (kind) {
            0 -> {
                val thiz = this.owner as LogFileHandler
                val callback : OpenFileCallback = this.callback as OpenFileCallback
                try {
                    // 0: read, 1: append, 2: overwrite
                    when (mode) {
                        0 -> {
                            // A read is refused while a writer holds the name; readers already
                            // open do not block it.
                            if (!thiz.openFileNames.contains(this.fileName)) {
                                // The cast requires openInputStream to return
                                // StorageResult.Success; any other result throws, and the catch
                                // reports ERROR_OPEN_FILE.
                                val bufferedReader = BufferedReader(
                                        ((thiz.fileStorage.openInputStream(thiz.getFilePath(fileName), thiz.writeType) as StorageResult.Success).value as InputStream)
                                                .reader(Charsets.UTF_8)
                                )
                                val id = UUID.randomUUID().toString()
                                thiz.readers[id] = bufferedReader
                                thiz.readerFileNames[id] = fileName
                                // Adds the id to the per-name reader set, creating the set for the
                                // first reader, so a later writer can see the file is being read.
                                if (thiz.readerIdsByFileName.containsKey(fileName)) {
                                    thiz.readerIdsByFileName[fileName]?.add(id)
                                } else {
                                    thiz.readerIdsByFileName[fileName] = linkedSetOf(id)
                                }
                                // The path sent back comes from getFile with the same relative
                                // path and location.
                                callback.onSuccess(id, thiz.fileStorage.getFile(thiz.getFilePath(fileName), thiz.writeType).absolutePath)
                            } else {
                                val error = FileOpenError.ERROR_OPEN_FILE_SIMULTANEOUSLY
                                callback.onError(error.errorCode, error.errorMessage)
                            }
                        }
                        1, 2 -> {
                            // A writer needs the file to itself. Example: with one reader open on
                            // a.log, opening a.log in mode 1 gives ERROR_OPEN_FILE_SIMULTANEOUSLY.
                            if (!thiz.openFileNames.contains(fileName) && !thiz.readerIdsByFileName.containsKey(fileName)) {
                                // The third argument is true for mode 1 and false for mode 2,
                                // matching the append and overwrite meanings above.
                                val bufferedWriter = BufferedWriter(
                                        ((thiz.fileStorage.openOutputStream(thiz.getFilePath(fileName), thiz.writeType, mode == 1) as StorageResult.Success).value as OutputStream)
                                                .writer(Charsets.UTF_8)
                                )
                                val id = UUID.randomUUID().toString()
                                thiz.writers[id] = bufferedWriter
                                thiz.writerFileNames[id] = fileName
                                // The name stays claimed until FileCallbackTask kind 0 removes it
                                // on close.
                                thiz.openFileNames.add(fileName)
                                callback.onSuccess(id, thiz.fileStorage.getFile(thiz.getFilePath(fileName), thiz.writeType).absolutePath)
                            } else {
                                val error = FileOpenError.ERROR_OPEN_FILE_SIMULTANEOUSLY
                                callback.onError(error.errorCode, error.errorMessage)
                            }
                        }
                        else -> {
                            // Any mode other than 0, 1 or 2 is rejected before storage is touched.
                            val error = FileOpenError.ERROR_OPEN_FILE_ACCESS_MODE
                            callback.onError(error.errorCode, error.errorMessage)
                        }
                    }
                } catch (e: Exception) {
                    val error = FileOpenError.ERROR_OPEN_FILE
                    callback.onError(error.errorCode, error.errorMessage)
                }
            }
            1 -> {
                // The promise goes straight to isPinnedShortcutExist; this task never resolves or
                // rejects it itself.
                val promise = this.callback as Promise
                (this.owner as RNAppShortcut).isPinnedShortcutExist(mode, fileName, promise)
            }
        }
    }
}
