package com.dalveren.filepreview.pdf

import android.graphics.pdf.PdfRenderer
import androidx.collection.SparseArrayCompat
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The state of one open PDF: its renderer, page count, the aspect ratios read at open time and the
 * rendered pages. Every task that touches the renderer runs on [executor], one at a time, because
 * a PdfRenderer opens only one page at a time.
 */
class PdfRenderController(val file: File) {

    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /** Set by PdfOpenTask. */
    lateinit var pdfRenderer: PdfRenderer

    var pageCount: Int = 0

    /** Width / height of the pages read at open time, by page index. */
    var aspectRatioArray: SparseArrayCompat<Float> = SparseArrayCompat()

    /** Replaced by PdfOpenTask with one sized to the heap. */
    var bitmapCache: BitmapLruCache = BitmapLruCache(1)

    /** Cleared when the preview goes away; queued render tasks then do nothing. */
    @Volatile
    var isActive: Boolean = true

    fun isOpen(): Boolean = this::pdfRenderer.isInitialized
}
