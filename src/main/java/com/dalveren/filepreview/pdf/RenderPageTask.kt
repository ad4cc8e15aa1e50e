package com.dalveren.filepreview.pdf

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import kotlin.math.roundToInt

/**
 * Renders one page at [targetWidth] (the page's own width when no width is known yet), keeping the
 * page's aspect ratio, caches it and hands it to [callback]; a failure hands on null.
 */
class RenderPageTask(
    private val controller: PdfRenderController,
    private val position: Int,
    private val callback: (Bitmap?) -> Unit,
    private val targetWidth: Int,
) : Runnable {

    override fun run() {
        if (!controller.isActive || !controller.isOpen()) {
            return
        }
        // Rendered meanwhile by an earlier task for the same page.
        controller.bitmapCache.get(position)?.let {
            callback(it)
            return
        }
        var page: PdfRenderer.Page? = null
        val bitmap = try {
            page = controller.pdfRenderer.openPage(position)
            val width = if (targetWidth > 0) targetWidth else page.width
            val height = (width * page.height.toFloat() / page.width).roundToInt().coerceAtLeast(1)
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
                it.eraseColor(Color.WHITE)
                page.render(it, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                controller.bitmapCache.put(position, it)
            }
        } catch (t: Throwable) {
            null
        } finally {
            try {
                page?.close()
            } catch (_: Throwable) {
            }
        }
        callback(bitmap)
    }
}
