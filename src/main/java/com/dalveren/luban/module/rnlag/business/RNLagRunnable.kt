/*
 * Runs one of three unrelated jobs chosen by kind, casting its untyped fields to what that job
 * needs. Kind 0 sends an RN lag report for an activity and source page, kind 1 performs a storage
 * multiSet, and any other value delivers HMS scan results as QR and bar codes to the scanner's
 * callback. A field of the wrong type for the chosen kind fails with ClassCastException when run.
 */
package com.dalveren.luban.module.rnlag.business

import android.app.Activity
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableArray
import com.huawei.hms.ml.scan.HmsScan
import com.dalveren.react.sdk.bridge.modules.app.storage.MMKVAsyncStorageModule
import com.ixbevo.scan.hmsscan.HmsScanner
import com.ixbevo.scan.utils.getBarCodes
import com.ixbevo.scan.utils.getQrCodes
import kotlin.jvm.internal.Ref

class RNLagRunnable(
    val target: Any?,
    val argument: Any?,
    val payload: Any?,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val task = target as RnLagTask
                val activity = argument as Activity
                val fromPage = payload as String
                task.monitor?.report(activity, fromPage = fromPage)
            }

            1 -> {
                // Kind 1 runs a multiSet of the storage module with the given pairs and callback.
                MMKVAsyncStorageModule.runMultiSet(
                    target as MMKVAsyncStorageModule,
                    argument as ReadableArray,
                    payload as Callback,
                )
            }

            else -> {
                val scanner = target as HmsScanner
                val results = argument as Array<HmsScan>
                @Suppress("UNCHECKED_CAST")
                val imageUriList = payload as Ref.ObjectRef<List<String>>
                scanner.resultCallback?.onResult(
                    scanner.id,
                    getQrCodes(results),
                    getBarCodes(results),
                    imageUriList.element,
                )
            }
        }
    }
}
