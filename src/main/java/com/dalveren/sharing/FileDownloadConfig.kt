package com.dalveren.sharing

import com.dalveren.core.filestorage.FileStorage
import okhttp3.OkHttpClient

/**
 * Where sharing keeps the files it fetches before handing them to another app: the storage and
 * folder name they go in, the file provider authority that grants the other app access, and the
 * HTTP client to fetch with (null: a client of sharing's own).
 */
class FileDownloadConfig @JvmOverloads constructor(
    @JvmField val fileStorage: FileStorage,
    @JvmField val folderName: String,
    @JvmField val fileProviderAuthority: String,
    @JvmField val okHttpClient: OkHttpClient? = null
)
