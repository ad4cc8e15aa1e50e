/*
 * Hides the preview's progress bar; it is posted to the view when opening the document ends.
 */
package com.dalveren.filepreview.pdf

import androidx.core.view.isGone

class HidePageIndicatorRunnable(
    private val callback: PdfPreviewView.RenderResultCallback
) : Runnable {

    override fun run() {
        callback.apply {
            view.binding.progressBar.isGone = true
        }
    }
}
