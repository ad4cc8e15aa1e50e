/*
 * Adapts a PrinterBridge into the ReactModuleHelper that RNPrinterModule expects, forwarding
 * startPrint and onActivityResult unchanged to the wrapped provider.
 */
package com.dalveren.addon.printer.bridge.react

import android.app.Activity
import android.content.Intent
import com.dalveren.addon.printer.PrinterBridge
import com.dalveren.addon.printer.proto.PrintRequest
import com.dalveren.addon.printer.proto.PrintResult
import com.dalveren.react.sdk.bridge.modules.base.ReactModuleHelper

internal class RNPrinterHelper(val provider: PrinterBridge) : ReactModuleHelper(),
    PrinterBridge {

    override fun startPrint(activity: Activity, request: PrintRequest) {
        provider.startPrint(activity, request)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): PrintResult? {
        // A null result passes straight back, and the module then leaves its pending promise
        // unresolved.
        return provider.onActivityResult(requestCode, resultCode, data)
    }
}
