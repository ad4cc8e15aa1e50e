/*
 * Handles the web bridge call named printDocument. Gson-style parsing by the base handler gives
 * onBridgeCalled a PrintRequest, which goes to the shared provider. Later the provider turns the
 * activity result into a PrintResult, and sendResponse returns it to the page.
 */
package com.dalveren.addon.printer.bridge.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalveren.addon.common.BaseResponse2
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.printer.PrinterBridge
import com.dalveren.addon.printer.proto.PrintRequest
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

internal class PrinterWebBridge(context: Context, private val printerProvider: PrinterBridge) :
    BridgeHandler<PrintRequest, BridgeResult2<BaseResponse2>>(
        context,
        PrintRequest::class.java,
        BridgeResult2::class.java as Class<BridgeResult2<BaseResponse2>>
    ) {

    override fun getModuleName(): String {
        return "printDocument"
    }

    override fun onBridgeCalled(request: PrintRequest) {
        // The handler's context must be an Activity; any other context makes this cast throw.
        printerProvider.startPrint(context as Activity, request)
    }

    override fun onActivityResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // No response is sent when the activity is null or the provider returns no result.
        activity?.let {
            printerProvider.onActivityResult(requestCode, resultCode, data)?.let { result ->
                sendResponse(result.toResponse())
            }
        }
    }
}
