/*
 * Bridges a caller activity to PrinterProxyActivity. startPrint launches the proxy with the
 * PrintRequest in an intent extra. onActivityResult, fed the caller's result, unpacks the
 * PrintResult that the proxy sent back.
 */
package com.dalveren.addon.printer.impl

import android.app.Activity
import android.content.Intent
import com.dalveren.addon.printer.PrinterBridge
import com.dalveren.addon.printer.impl.PrinterProxyActivity.Companion.EXTRA_PRINT_DOCUMENT_REQUEST
import com.dalveren.addon.printer.impl.PrinterProxyActivity.Companion.EXTRA_PRINT_DOCUMENT_RESULT
import com.dalveren.addon.printer.impl.PrinterProxyActivity.Companion.REQUEST_CODE_PRINT_DOCUMENT
import com.dalveren.addon.printer.proto.PrintRequest
import com.dalveren.addon.printer.proto.PrintResult

class PrinterProviderImpl : PrinterBridge {
    override fun startPrint(activity: Activity, request: PrintRequest) {
        val intent = Intent(activity, PrinterProxyActivity::class.java)
            .putExtra(EXTRA_PRINT_DOCUMENT_REQUEST, request)
        activity.startActivityForResult(intent, REQUEST_CODE_PRINT_DOCUMENT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): PrintResult? {
        // The proxy sets RESULT_OK for every outcome it reports, so any other result code, or a
        // request code from another launch, gives null.
        if (requestCode == REQUEST_CODE_PRINT_DOCUMENT && resultCode == Activity.RESULT_OK) {
            return data?.getParcelableExtra(EXTRA_PRINT_DOCUMENT_RESULT)
        }
        return null
    }
}
