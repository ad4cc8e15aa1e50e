package com.dalveren.addon.printer.impl

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.dalveren.addon.printer.proto.PrintRequest
import com.dalveren.addon.printer.proto.PrintResult
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrinterProxyActivityTest {

    /** Runs the proxy for [request] until it finishes and hands its result to the provider. */
    private fun print(request: PrintRequest): PrintResult? {
        val intent = Intent(RuntimeEnvironment.getApplication(), PrinterProxyActivity::class.java)
            .putExtra(PrinterProxyActivity.EXTRA_PRINT_DOCUMENT_REQUEST, request)
        val activity = Robolectric.buildActivity(PrinterProxyActivity::class.java, intent).create().get()
        val end = System.currentTimeMillis() + 2000
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        return PrinterProviderImpl().onActivityResult(
            PrinterProxyActivity.REQUEST_CODE_PRINT_DOCUMENT, shadow.resultCode, shadow.resultIntent)
    }

    @Test
    fun aRequestWithoutAFileEndsWithNoDocument() {
        val result = print(PrintRequest(null, null))

        assertSame(PrintResult.NoDocument, result)
        assertEquals(4, result!!.toResponse().code)
    }

    @Test
    fun onlyPdfFilesArePrinted() {
        val text = File.createTempFile("receipt", ".txt").apply { writeText("hello") }

        assertSame(PrintResult.NotPdf, print(PrintRequest(text.path, "receipt.txt")))
        val pdf = File.createTempFile("receipt", ".bin").apply { writeText("%PDF-1.4") }
        assertEquals("pdf", PrintRequest(pdf.path, null).document()!!.contentType())
        assertTrue(PrinterProviderImpl().onActivityResult(1, Activity.RESULT_OK, Intent()) == null)
    }
}
