/*
 * Runs one print request from start to result. onCreate reads the PrintRequest from the intent,
 * printDocument checks the content type on the IO dispatcher, and startPrintJob hands the document
 * to PrintManager through a DocumentPrintAdapter. Every exit goes through finishWithResult, which
 * packs a PrintResult into the result intent and closes the activity.
 */
package com.dalveren.addon.printer.impl

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintJob
import android.print.PrintManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dalveren.addon.printer.proto.PrintDocument
import com.dalveren.addon.printer.proto.PrintRequest
import com.dalveren.addon.printer.proto.PrintResult
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Proxy activity that prints a document and returns the print result to its caller.
 */
class PrinterProxyActivity : AppCompatActivity() {

    private fun startPrintJob(printDocument: PrintDocument) {
        val printManager: PrintManager =
            getSystemService(Context.PRINT_SERVICE) as PrintManager
        // The timestamp keeps the names of successive jobs distinct.
        val jobName = "PrintDocumentJob_${System.currentTimeMillis()}"

        var printJob: PrintJob? = null
        val adapter = DocumentPrintAdapter(printDocument) {
            // finish the activity if printing is done from the adapter
            val job = printJob
            lifecycleScope.launch {
                // give the print job a moment to update its state after onFinish()
                delay(100)

                // Example: a job that is neither blocked nor failed but is cancelled gives
                // Cancelled. A null, blocked or failed job gives Failed.
                val result = if (job != null && !job.isBlocked && !job.isFailed) {
                    if (job.isCancelled) PrintResult.Cancelled else PrintResult.Completed
                } else {
                    PrintResult.Failed("")
                }
                finishWithResult(result)
            }
        }

        val attributes = PrintAttributes.Builder()
            .setMediaSize(
                // hint to selected media size
                PrintAttributes.MediaSize.UNKNOWN_PORTRAIT
            )
            .build()

        // Each caught exception ends the activity with a matching result rather than leaving it
        // open with no job.
        try {
            printJob = printManager.print(jobName, adapter, attributes)
        } catch (e: IllegalStateException) {
            // Cannot print because of framework issues
            finishWithResult(PrintResult.Failed("$e"))
        } catch (e: IOException) {
            // Cannot print because of stream issues
            finishWithResult(PrintResult.Failed("$e"))
        } catch (e: ActivityNotFoundException) {
            // Cannot print because of no app available to handle printing job
            finishWithResult(PrintResult.NotAvailable)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing request throws during creation. A request without a document finishes at once
        // with NoDocument.
        val printDocumentRequest =
            intent?.getParcelableExtra<PrintRequest>(EXTRA_PRINT_DOCUMENT_REQUEST)
                ?: throw IllegalArgumentException("print request must not be null")
        printDocumentRequest.document()?.also {
            lifecycleScope.launch {
                printDocument(it)
            }
        } ?: finishWithResult(PrintResult.NoDocument)
    }

    private suspend fun printDocument(document: PrintDocument) {
        // only pdf documents are supported
        val type = withContext(Dispatchers.IO) { document.contentType() }
        // A null content type counts as printable. Only a known type other than pdf, compared in
        // any letter case, is refused.
        if (type?.equals("pdf", ignoreCase = true) == false) {
            finishWithResult(PrintResult.NotPdf)
        } else {
            startPrintJob(document)
        }
    }

    fun finishWithResult(result: PrintResult) {
        val intent = Intent().putExtra(EXTRA_PRINT_DOCUMENT_RESULT, result)
        // RESULT_OK is set even for failures, because the PrintResult itself carries the outcome.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {
        const val EXTRA_PRINT_DOCUMENT_REQUEST = "EXTRA_PRINT_DOCUMENT_REQUEST"
        const val EXTRA_PRINT_DOCUMENT_RESULT = "EXTRA_PRINT_DOCUMENT_RESULT"
        const val REQUEST_CODE_PRINT_DOCUMENT = 1234
    }
}
