package com.dalveren.addon.filedownloader

import com.dalveren.addon.common.BaseResponse2
import com.dalveren.addon.common.BridgeResult2

/** Downloads a file that a web page or React Native screen asks for. */
interface FileDownloader {
    /** Hears how a download request ended. */
    interface DownloadListener {
        fun onResult(result: BridgeResult2<BaseResponse2>)
    }

    /** What the file-downloader add-on is built from: it carries the permissions add-on. */
    interface Factory
}
