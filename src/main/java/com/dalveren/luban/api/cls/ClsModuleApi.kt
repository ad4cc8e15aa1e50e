package com.dalveren.luban.api.cls

import android.widget.ImageView

/**
 * The layout-shift monitor: it follows the images that load on a page and, at the first touch,
 * reports how much of the screen they cover.
 */
interface ClsModuleApi {
    fun dispatchTouchEvent()

    fun onDownloadStarted(source: Any, iv: ImageView)

    fun onDownloadSuccess(source: Any, iv: ImageView)

    fun onDownloadFailed(source: Any, iv: ImageView)
}
