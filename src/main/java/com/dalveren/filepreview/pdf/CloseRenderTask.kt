package com.dalveren.filepreview.pdf

/**
 * Closes the renderer and drops the rendered pages, then stops the executor it runs on.
 */
class CloseRenderTask(private val controller: PdfRenderController) : Runnable {

    override fun run() {
        try {
            if (controller.isOpen()) {
                controller.pdfRenderer.close()
            }
        } catch (_: Throwable) {
        }
        controller.bitmapCache.evictAll()
        controller.executor.shutdown()
    }
}
