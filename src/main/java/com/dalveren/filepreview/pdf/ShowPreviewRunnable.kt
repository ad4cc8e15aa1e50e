/*
 * Runs on the main thread after a successful open, showing the pages and reporting success.
 */
package com.dalveren.filepreview.pdf

import android.graphics.Color
import android.widget.FrameLayout
import com.dalveren.filepreview.unsupported.UnsupportedPreviewView

class ShowPreviewRunnable(
    private val callback: PdfPreviewView.RenderResultCallback
) : Runnable {

    override fun run() {
        try {
            callback.view.showPreview()
            // Skipped when showPreview throws; onError is reported instead.
            callback.view.onSuccess()
        } catch (t: Throwable) {
            // Fall back to the unsupported-file view when the preview cannot be shown
            callback.apply {
                val preview = UnsupportedPreviewView(
                    view.context,
                    view.filePreviewController,
                    file.path,
                    useNative = true
                ).apply {
                    setBackgroundColor(Color.WHITE)
                }
                // -1 is MATCH_PARENT, so the fallback covers the whole view; error code 1 then
                // carries the exception message.
                view.addView(preview, FrameLayout.LayoutParams(-1, -1))
                view.onError(
                    1,
                    t.message
                )
            }
        }
    }
}
