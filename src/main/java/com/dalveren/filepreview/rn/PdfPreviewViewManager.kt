package com.dalveren.filepreview.rn

import com.dalveren.app.ui.filepreview.FileDownloadHandler
import com.dalveren.filepreview.FilePreviewController
import com.dalveren.filepreview.pdf.PdfPreviewView
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

/**
 * The "PdfPreviewView" React view: a PdfPreviewView with the given controller; when the view goes,
 * its renderer is closed (the view's ON_DESTROY) and the running download is cancelled.
 */
class PdfPreviewViewManager(
    private val controller: FilePreviewController,
    private val downloadHandler: FileDownloadHandler,
) : SimpleViewManager<PdfPreviewView>() {

    override fun getName(): String = "PdfPreviewView"

    override fun createViewInstance(reactContext: ThemedReactContext): PdfPreviewView =
        PdfPreviewView(reactContext, controller, null)

    override fun onDropViewInstance(view: PdfPreviewView) {
        view.onDestroy()
        downloadHandler.cancel()
        super.onDropViewInstance(view)
    }
}
