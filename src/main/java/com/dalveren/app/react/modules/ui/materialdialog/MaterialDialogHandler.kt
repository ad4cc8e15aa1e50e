package com.dalveren.app.react.modules.ui.materialdialog

import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.bridge.modules.base.ReactModuleHelper
import com.dalveren.react.sdk.bridge.protocol.DataResponse

/**
 * Answers a React page's dialog with the button the user picked (DialogClickListener sends 1 for
 * the button it is set on, after dismissing the dialog); MaterialDialogModule gives each React host one.
 */
class MaterialDialogHandler : ReactModuleHelper() {
    fun sendResult(callback: BridgeCallback<DataResponse<Int>>, button: Int) {
        callback.resolve(DataResponse.success(button))
    }
}
