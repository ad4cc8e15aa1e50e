/*
 * Runs on the controller's executor to open the PDF. It creates the PdfRenderer and fills the
 * controller's page count, aspect ratio array and bitmap cache, which the adapter later reads. It
 * then reads the ratio of up to the first 50 pages and renders the first 15 at screen width into
 * the cache. It reports failure if the document cannot be opened, and success otherwise.
 */
package com.dalveren.filepreview.pdf

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.collection.SparseArrayCompat
import kotlin.math.roundToInt

class PdfOpenTask(
    private val controller: PdfRenderController,
    private val callback: (Result<Unit>) -> Unit,
) : Runnable {

    override fun run() {
        try {
            val fd =
                ParcelFileDescriptor.open(controller.file, ParcelFileDescriptor.MODE_READ_ONLY)
            controller.pdfRenderer = try {
                PdfRenderer(fd)
            } catch (t: Throwable) {
                // The descriptor is closed here because no renderer was created to own it.
                fd.close()
                throw t
            }
            controller.pageCount = controller.pdfRenderer.pageCount
            controller.aspectRatioArray = SparseArrayCompat(controller.pageCount)
            val cacheSize =
                (Runtime.getRuntime().maxMemory().div(1024).toInt()) / CACHE_SIZE_FACTOR
            controller.bitmapCache = BitmapLruCache(cacheSize)

            // Read aspect ratios of the first pages and pre-render a few of them into the cache
            for (index in 0 until MAX_OPEN_PAGES.coerceAtMost(controller.pageCount)) {
                var page: PdfRenderer.Page? = null
                try {
                    page = controller.pdfRenderer.openPage(index)
                    val ratio = page.width.toFloat() / page.height.toFloat()
                    controller.aspectRatioArray.put(index, ratio)
                    val dw = Resources.getSystem().displayMetrics.widthPixels
                    if (index < MAX_CACHE_PAGES) {
                        // The height keeps the page ratio; a 612x792 page on a 1080 px screen
                        // gives 1080 / 0.7727 ≈ 1398.
                        val dh = (dw / ratio).roundToInt()
                        val bitmap = Bitmap.createBitmap(dw, dh, Bitmap.Config.ARGB_8888)
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        controller.bitmapCache.put(index, bitmap)
                    }
                    // Must be closed before the next openPage, since PdfRenderer allows only one
                    // open page at a time.
                    page.close()
                } catch (t: Throwable) {
                    try {
                        page?.close()
                    } catch (_: Throwable) {

                    }
                    // A failing page ends the warm-up early but still reports success, because the
                    // document itself did open.
                    callback(Result.success(Unit))
                    return
                }
            }
            callback(Result.success(Unit))
        } catch (t: Throwable) {
            callback(Result.failure(t))
        }
    }

    companion object {

        private const val MAX_OPEN_PAGES = 50
        private const val MAX_CACHE_PAGES = 15
        private const val CACHE_SIZE_FACTOR = 10
    }
}
