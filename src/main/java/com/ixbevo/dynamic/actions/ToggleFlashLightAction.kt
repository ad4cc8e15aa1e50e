/*
 * Switches the torch on or off according to "isOn". When a shared ScannerView is available, its
 * setTorch is used. Otherwise it falls back to CameraManager torch mode on the first camera id.
 * Errors on either path are caught and logged as warnings, so the action never throws.
 */
package com.ixbevo.dynamic.actions

import android.content.Context
import android.hardware.camera2.CameraManager
import android.os.Build
import com.google.gson.JsonObject
import com.ixbevo.dynamic.actions.base.ActionHandler
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.render.view.ScannerView
import com.ixbevo.dynamic.utils.AnalyzerUtils
import com.ixbevo.dynamo.log.DynamoLog

/**
 * 处理扫描器闪光灯操作 toggleFlashLight
 */
class ToggleFlashLightAction : ActionHandler {

    override fun execute(
        duContext: DUContext,
        params: JsonObject?,
        extras: JsonObject?,
        viewInfo: ViewInfo?
    ) {
        DynamoLog.logDebug("DUToggleFlashLightAction", "Action: toggleFlashLight, params: $params")

        if (params == null) {
            return
        }
        // A missing isOn leaves false, so the action without that parameter turns the light off.
        var isOn = false
        val isOnParam = params["isOn"]
        if (isOnParam != null) isOn = AnalyzerUtils.readBoolean(duContext, isOnParam, viewInfo, false)
        DynamoLog.logDebug("DUToggleFlashLightAction", "Action: toggleFlashLight, parsed params isOn: $isOn")
        // Falls back to the camera service when no shared scanner is held or its reference yields
        // null.
        val scanner = ScannerView.sharedScanner?.get()
        if (scanner == null) {
            try {
                val cameraManager = duContext.androidContext
                    .getSystemService(Context.CAMERA_SERVICE) as CameraManager
                // An empty camera id list throws here, and the Throwable catch below logs it.
                val cameraId = cameraManager.cameraIdList[0] // 使用第一个摄像头
                // setTorchMode exists only from API 23, so on older devices this path does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    cameraManager.setTorchMode(cameraId, isOn)
                }
            } catch (e: Throwable) {
                val msg = "Action: toggleFlashLight by cameraService error: $e"
                DynamoLog.logger?.w("SPPDynamicSDK_DUToggleFlashLightAction", msg)
            }
        } else {
            try {
                scanner.setTorch(isOn)
            } catch (e: Exception) {
                val msg = "Action: toggleFlashLight in SPPCodeScannerView toggle error: $e"
                DynamoLog.logger?.w("SPPDynamicSDK_DUToggleFlashLightAction", msg)
            }
        }
    }
}
