/*
 * Lets React Native JavaScript print through the shared PrinterBridge. printDocument parses the
 * JSON params into a PrintRequest, stores a callback for the promise, and asks the helper to start
 * printing from the current activity. The activity result later goes through the helper to the
 * provider. A non-null PrintResult resolves the stored callback once. Only one print can wait at a
 * time.
 */
package com.dalveren.addon.printer.bridge.react

import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.addon.common.BaseResponse2
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.printer.PrinterBridge
import com.dalveren.addon.printer.proto.PrintRequest
import com.dalveren.react.sdk.activity.ReactActivity2
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule

@ReactModule(name = RNPrinterModule.NAME)
internal class RNPrinterModule(
    reactContext: ReactApplicationContext,
    private val printerProvider: PrinterBridge
) :
    ReactBaseActivityResultModule<RNPrinterHelper>(reactContext) {

    /**
     * Holds the latest request's callback; a new printDocument overwrites any earlier one that has
     * not resolved.
     */
    private var promiseResolver: BridgeCallback<BridgeResult2<BaseResponse2>>? = null

    override fun getName(): String {
        return NAME
    }

    override fun initHelper(activity: ReactActivity2?): RNPrinterHelper {
        return RNPrinterHelper(printerProvider)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Nothing resolves while the helper is missing or the provider returns null for this
        // result.
        helper?.onActivityResult(requestCode, resultCode, data)?.let {
            promiseResolver?.resolve(it.toResponse())
            // Cleared so that a later unrelated activity result cannot resolve the same promise
            // twice.
            promiseResolver = null
        }
    }

    @ReactMethod
    fun printDocument(mReactTag: Int, params: String, promise: Promise) {
        // A call for another tag returns without ever resolving its promise.
        if (!isMatchingReactTag(mReactTag)) return

        val promiseResolver = BridgeCallback<BridgeResult2<BaseResponse2>>(promise)

        val request: PrintRequest = try {
            BaseResponse2.fromJson(params, PrintRequest::class.java)
        } catch (throwable: Exception) {
            AppLogger.error("[Printer] Invalid request: $throwable")
            promiseResolver.resolve(
                BridgeResult2.error(
                    3,
                    "Invalid request params"
                )
            )
            return
        }

        // Stored before printing starts, so the activity result can find it.
        this.promiseResolver = promiseResolver

        helper?.let {
            // With no current activity the call returns, and the stored callback stays unresolved.
            it.startPrint(currentActivity ?: return, request)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        // No implementation necessary
    }

    companion object {
        /**
         * The name JavaScript uses to reach this module.
         */
        const val NAME = "GAPrint"
    }
}
