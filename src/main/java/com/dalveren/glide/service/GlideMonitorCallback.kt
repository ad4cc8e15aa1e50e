package com.dalveren.glide.service

import android.graphics.Bitmap
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * The steps of one image load, as the image pipeline reports them: the request, its size, the
 * data fetch and HTTP download, the decode and the display. Keys and URLs identify the load.
 */
interface GlideMonitorCallback {
    fun onDownloadStart(url: String)

    fun onDownloadFailed(source: String?, errorCode: String?, errorDetail: IOException?)

    fun cacheResponse(key: Long, response: Response)

    fun onResponseComplete(id: Long)

    /** The option keys under which a request carries its URL, its source URL and its extra info. */
    fun getUrlKey(): Any

    fun getSourceUrlKey(): Any

    fun getExtraInfoKey(): Any

    fun onDecodeStart(source: String?, url: String?, size: Int, bytes: Int, width: Int, height: Int, extra: Any?)

    fun onDecodeEnd(source: String?, url: String?, bitmap: Bitmap?, drawable: Any?, success: Boolean, cacheResult: String?)

    fun onRequestStart(url: String, pageName: String)

    fun onPreFetch(model: String)

    fun onSizeReady(imageUrl: String, width: Int, height: Int)

    fun onDataStart(key: String, startTime: Long)

    fun onDecodeStart(url: String)

    fun onDisplayed(url: String)

    fun onDataEnd(key: String, endTime: Long)

    fun onCleared()

    fun onBuildRequest(builder: Request.Builder)
}
