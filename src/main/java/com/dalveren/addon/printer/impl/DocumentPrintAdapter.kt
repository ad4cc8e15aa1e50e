/*
 * Feeds a PrintDocument to the Android print framework. onLayout reports the document's name and
 * layout info, onWrite copies the document's stream into the framework's destination on a
 * background thread, and onFinish passes control back to the owner through the onPrintFinish
 * callback. The framework drives these calls in order: layout, then write, then finish. No state
 * is kept between the calls beyond the constructor arguments.
 */
package com.dalveren.addon.printer.impl

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import com.dalveren.addon.printer.proto.PrintDocument
import com.dalveren.react.sdk.util.ReactThreadUtil
import java.io.FileOutputStream
import java.io.IOException

class DocumentPrintAdapter(
    val file: PrintDocument,
    private val onPrintFinish: () -> Unit
) : PrintDocumentAdapter() {

    private val DEFAULT_VALUE = 0

    override fun onLayout(
        oldAttributes: PrintAttributes,
        newAttributes: PrintAttributes,
        cancellationSignal: CancellationSignal,
        callback: LayoutResultCallback,
        extras: Bundle
    ) {
        // A cancelled layout must answer with onLayoutCancelled and stop, so no document info is
        // reported for it.
        if (cancellationSignal.isCanceled) {
            callback.onLayoutCancelled()
            return
        }

        // A document with no name is offered under the fallback name "document.pdf".
        val info = PrintDocumentInfo.Builder(file.name ?: "document.pdf")
            .setContentType(DEFAULT_VALUE)
            .setPageCount(DEFAULT_VALUE - 1)
            .build()

        // Passing true marks the layout as changed, so the framework asks for a fresh write after
        // each layout.
        callback.onLayoutFinished(info, true)
    }

    override fun onWrite(
        pages: Array<out PageRange>,
        destination: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal,
        callback: WriteResultCallback
    ) {
        // Copying runs on another thread, so onWrite returns to the framework at once. An
        // IOException from opening or copying is reported through onWriteFailed with its message.
        ReactThreadUtil.execute {
            try {
                // the destination stays open: the print framework owns it
                file.open().use { it.copyTo(FileOutputStream(destination.fileDescriptor)) }
                // The document's pages, 0 to its page count less one; all pages when none are found.
                val pages = file.length().toInt()
                callback.onWriteFinished(arrayOf(if (pages > 0) PageRange(0, pages - 1) else PageRange.ALL_PAGES))
            } catch (e: IOException) {
                callback.onWriteFailed(e.message)
            }
        }
    }

    override fun onFinish() {
        onPrintFinish()
    }
}
