package com.dalveren.addon.file

import android.content.Context
import com.dalveren.addon.file.proto.FileCallback
import com.dalveren.addon.file.proto.OpenFileCallback

/**
 * Line-based file access for pages: a file is opened for reading (mode 0), appending (1) or
 * overwriting (2) and then used through the id that openFile hands back.
 */
interface FileModule {

    fun interface FileModuleFactory {
        fun createModule(context: Context): FileModule
    }

    fun openFile(fileName: String, mode: Int, fileCallBack: OpenFileCallback)

    fun readFile(id: String, lineNumber: Int, fileCallBack: FileCallback)

    fun writeFile(id: String, data: String, fileCallBack: FileCallback)

    fun flushFile(id: String, fileCallBack: FileCallback)

    fun closeFile(id: String, fileCallBack: FileCallback)
}
